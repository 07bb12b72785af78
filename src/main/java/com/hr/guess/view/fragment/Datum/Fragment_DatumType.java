/*
 * Builds a tab pager with one Fragment_DatumChild page for each Datum passed in, each titled by
 * its match name. initView reads the list and collects titles. It then calls initFragments, which
 * creates the pages and sets the pager adapter through initViewPager, and only after that calls
 * initTabLayout. That order matters because setupWithViewPager builds its tabs from the adapter's
 * titles.
 */
package com.hr.guess.view.fragment.Datum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.Datum;
import com.hr.guess.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_DatumType extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<String> titles = new ArrayList<>();
    public ArrayList fragments;
    public List<Datum> datumList = new ArrayList<>();

    public static Fragment_DatumType newInstance(List<Datum> list) {

        Fragment_DatumType fragment = new Fragment_DatumType();
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable, so the caller must pass a serializable
        // implementation such as ArrayList; any other list fails this cast.
        bundle.putSerializable("data", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datum_type, null);
    }


    @Override
    public void initView(View view) {
        tabLayout = getView().findViewById(R.id.tab_layout);
        viewPager = getView().findViewById(R.id.view_pager);
        datumList = (List<Datum>) getArguments().getSerializable("data");
        // A missing list leaves titles empty, so the pager gets no pages.
        if (datumList != null) {
            for (int i = 0; i < datumList.size(); i ++) {
                titles.add(datumList.get(i).getMatchName());
            }
        }
        initFragments();
        initTabLayout();
    }

    public final void initFragments() {
        fragments = new ArrayList();
        // titles has one entry per Datum, so index i reaches the same element in both lists.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(Fragment_DatumChild.newInstance(datumList.get(i)));
        }
        initViewPager();
    }

    public final void initViewPager() {
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    public final void initTabLayout() {
        // Up to four tabs share the width; five or more become scrollable.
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

    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);

    }
}
