/*
 * Builds a tab pager of Fragment_EsportsChild pages, one for each entry in titles when initView
 * runs, and selects the tab at the "index" argument. initFragments sets the pager adapter before
 * initTabLayout attaches the tabs, so the tabs take their labels from that adapter.
 */
package com.hr.guess.view.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Combat extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int index;
    public List<String> titles = new ArrayList<>();
    public ArrayList fragments;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combat, null);
    }

    @Override
    public void initView(View view) {
        tabLayout = getView().findViewById(R.id.tab_layout);
        viewPager = getView().findViewById(R.id.view_pager);
        index = getArguments().getInt("index");
        initFragments();
        initTabLayout();
        // getTabAt returns null for a position with no tab, so an index outside the tab count
        // makes select() throw NullPointerException.
        tabLayout.getTabAt(index).select();
    }

    public final void initFragments() {
        fragments = new ArrayList();
        for (int i = 0; i < titles.size(); i++) {
            // Every page is created with the same arguments, null and "".
            fragments.add(Fragment_EsportsChild.newInstance(null, ""));
        }
        initViewPager();
    }

    public final void initViewPager() {
        // The limit equals the page count, so once created no page is torn down when the user
        // swipes.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    public final void initTabLayout() {
        // Up to four tabs share the width; more become scrollable.
        if (titles.size() <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {

    }
}
