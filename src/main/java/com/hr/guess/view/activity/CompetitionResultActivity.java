/*
 * Shows match results with one tab per event. initData reads the title text, a data id and the
 * event list from the launching intent and builds the tab titles from the event names; initView
 * then creates one result fragment per event and binds the pager to the tab strip, so initData
 * must run first. The event list and the tab titles must line up index by index, because the pager
 * adapter pairs them.
 */
package com.hr.guess.view.activity;

import app.common.TitleBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.home.EventListBean;
import com.hr.guess.view.fragment.competition.Fragment_CompetionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛果页
 */
public class CompetitionResultActivity extends BaseActivity {

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList fragments;
    public List<String> tabTitles = new ArrayList<>();
    public List<EventListBean> eventList = new ArrayList<>();
    public String dataId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_competition_result;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        titleBar = new TitleBar(this, true);
        titleBar.setTitle("赛果");
        if (getIntent() != null) {
            String text = getIntent().getStringExtra("leftText");
            titleBar.setActionText(text);
            dataId = getIntent().getStringExtra("dataId");
            eventList = (List<EventListBean>) getIntent().getSerializableExtra("data");
        }
        // A title is added only when the list is non-empty, one per event and in list order, so
        // tab i names the fragment for event i.
        if (eventList != null && eventList.size() != 0) {
            for (int i = 0; i < eventList.size(); i++) {
                tabTitles.add(eventList.get(i).getEvent());
            }
        }
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        initFragments();
        initTabLayout();
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < eventList.size(); i++) {
            fragments.add(Fragment_CompetionResult.newInstance(eventList.get(i), dataId));
        }
        initViewPager();
    }

    public final void initTabLayout() {
        // Up to four tabs share the width evenly; with five or more the tab strip scrolls
        // sideways.
        tabLayout.setTabMode(tabTitles.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void initViewPager() {
        // Every page is kept alive, for example a limit of 3 for 3 events, so swiping back to a
        // tab does not rebuild its result fragment.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
    }
}
