/*
 * Shows a three-tab message screen with one Fragment_Message per title, paged by a ViewPager that
 * the TabLayout follows. initView fills titleList first because the fragment count, page limit,
 * tab mode and tab labels all derive from it.
 */
package com.hr.guess.view.activity;

import app.common.TitleBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.view.fragment.Fragment_Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class MessageActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<String> titleList = new ArrayList<>();
    public ArrayList<Fragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        new TitleBar(this, true).setTitle("消息中心");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        titleList.add("全部");
        titleList.add("公告");
        titleList.add("通知");

        // 初始化fragment
        initFragments();

        // 初始化tabs
        initTabs();

    }

    /**
     * @功能 初始化fragment
     */
    public final void initFragments() {
        fragmentList = new ArrayList<>();
        // Fragment i pairs with title i in the adapter, so list order sets which page each tab
        // opens.
        for (int i = 0; i < titleList.size(); i++) {
            fragmentList.add(Fragment_Message.newInstance(i));
        }
        // 初始化viewPager
        initViewPager();
    }

    /**
     * @功能 初始化tabs
     */
    public final void initTabs() {
        // Three titles fall under the fixed mode; five or more would make the tabs scroll.
        tabLayout.setTabMode(titleList.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // Must run after initViewPager has set the adapter, since setupWithViewPager builds the
        // tabs from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * @功能 初始化viewPager
     */
    public final void initViewPager() {
        // With three titles the limit is 3, more than the two other pages, so every page stays
        // alive while paging.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
    }

    @Override
    public void initParams() {

    }
}
