/*
 * Shows the events of one DataListBean as a second row of tabs, each page being a
 * Fragment_EsportsChild. initView reads the bean from the arguments, builds the titles, then calls
 * buildFragments, which puts a placeholder event with an empty id in front and creates one child
 * per event, and finally setupTabLayout binds the tabs to the pager. Each child gets the bean's
 * dataId, which it sends as cateId.
 */
package com.hr.guess.view.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.home.DataListBean;
import com.hr.guess.model.home.EventListBean;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Esports extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList fragments;
    public List<String> titles = new ArrayList<>();
    public List<EventListBean> eventList = new ArrayList<>();
    public DataListBean dataBean;
    public String dataId;
    public int selectedIndex;

    /**
     * The bean is stored serialized under "data" and read back in initView.
     */
    public static Fragment_Esports newInstance(DataListBean dataBean) {
        Fragment_Esports fragment = new Fragment_Esports();
        Bundle args = new Bundle();
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492990,null) ;

    }

    @Override
    public void initView(View rootView) {
        tabLayout = getView().findViewById(2131297047);
        viewPager = getView().findViewById(2131297167);
        dataBean = (DataListBean) getArguments().getSerializable("data");
        // Each child page receives this id and sends it as its cateId.
        dataId = dataBean.getDataId();
        // "全部" goes first to match the placeholder event that buildFragments inserts at index 0,
        // so titles[i] pairs with fragments[i]. A view made again for the same fragment starts the
        // titles afresh and finds that placeholder still first in the bean's list, so it is taken out.
        titles.clear();
        titles.add("全部");
        if (null != dataBean) {
            eventList = dataBean.getEventList();
            if (!eventList.isEmpty() && "".equals(eventList.get(0).getEventId())) eventList.remove(0);

            for (int i = 0; i < eventList.size(); i++) {
                titles.add(eventList.get(i).getEvent());
            }

            buildFragments();
            setupTabLayout();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Changes the bean's own event list in place. For example, events [A, B] become [全部, A, B],
     * matching titles [全部, A, B], and three child pages are created.
     */
    public final void buildFragments() {
        fragments = new ArrayList();
        EventListBean eventListBean = new EventListBean();
        eventListBean.setEventId("");
        eventListBean.setEvent("全部");
        eventList.add(0, eventListBean);
        for (int i = 0; i < eventList.size(); i++) {
            fragments.add(Fragment_EsportsChild.newInstance(eventList.get(i),dataId));
        }
        setupViewPager();
    }
    public final void  setupTabLayout(){
        //根据tab数量动态修改tabMode的属性
        tabLayout.setTabMode(titles.size()>4 ? TabLayout.MODE_SCROLLABLE:TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // selectedIndex starts at 0 for a new instance, so the "全部" tab is selected first.
        tabLayout.getTabAt(selectedIndex).select();
    }

    public final void setupViewPager(){
        // The limit equals the tab count, so once created no child page is destroyed and each
        // keeps the list it loaded.
        viewPager.setOffscreenPageLimit(titles.size());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments,titles);
        viewPager.setAdapter(adapter);
    }

}
