/*
 * Builds the video tab's inner tab bar, with one child list per sports event. initData fetches the
 * video data once, and its event list provides the tabs. A leading "全部" entry with an empty
 * eventId is added so the first tab covers all events. Titles and child fragments are built from
 * the events list in the same order. Only then is the pager wired and the tab bar linked to it,
 * and changing tabs stops any playing video.
 */
package com.hr.guess.view.fragment.index;

import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;
import app.common.SignUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.video.EventsListBean;
import com.hr.guess.model.video.VideoInfo;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */
public class Fragment_Video extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;


    /**
     * Index-aligned with titles and events: fragment i shows the videos for events.get(i).
     */
    public ArrayList fragments;
    public List<String> titles = new ArrayList<>();
    public List<EventsListBean> events = new ArrayList<>();

    /**
     * Runs only after titles is filled from events in onSuccess, because it loops over
     * titles.size() and reads events.get(i) for each.
     */
    public final void initFragments() {

        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each child gets only its eventId; the first gets the empty id of the "全部" entry.
            fragments.add(Fragment_VideoChild.newInstance(events.get(i).getEventId()));
        }

        setupViewPager();
    }

    public final void configureTabs() {
        // With the "全部" entry, three events make four tabs and stay MODE_FIXED; a fifth tab
        // switches the bar to MODE_SCROLLABLE.
        tabLayout.setTabMode(titles.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面时释放播放器
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public final void setupViewPager() {


        // The limit equals the tab count, so every child stays alive offscreen and keeps its
        // loaded list while the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles));

    }


    /**
     * 拉取已有的赛事标签
     */
    public final void loadVideoData() {

        PostData params = new PostData();

        // Requests page 1 with 10 items, but only the events list of the reply drives the tabs
        // here.
        params.put("pageSize", "10");
        params.put("pageNum", "1");
        params.put("sign", SignUtil.signParams(params));
        RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService.class).getVideoDataList(params), new ResponseObserver<VideoInfo>() {
                    @Override
                    public void onSuccess(String msg, VideoInfo videoInfo) {
                        // 拉视频 ，顺带才能拉赛事事件
                        videoInfo.getVideoList().addAll(videoInfo.getVideoList());
                        events.addAll(videoInfo.getEventsList());
                        EventsListBean firstEvent = new EventsListBean();
                        firstEvent.setEventId("");
                        firstEvent.setEvent("全部");
                        // Inserted at index 0, after the fetched events, so "全部" is always the
                        // first tab and the first child has an empty eventId.
                        events.add(0, firstEvent);

                        // Titles are copied from events in order, which keeps both lists the same
                        // length, as initFragments needs.
                        for (int i = 0; i < events.size(); i++) {
                            titles.add(events.get(i).getEvent());
                        }
                        // Building the fragments before the tabs means the pager has its adapter
                        // when setupWithViewPager reads page titles.
                        initFragments();
                        configureTabs();
                    }

                    // On failure no tabs or pages are built, and the tab stays empty.
                    @Override
                    public void onFail(String msg, String code) {
                    }
                }
        );
    }
    @Override
    public void initView(View parent) {
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
    }
    @Override
    public void initData() {
        // Called from initData, not from a visibility callback, so the event tabs are fetched once
        // for the fragment.
        loadVideoData();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, null);
    }



    public static Fragment_Video newInstance(List<EventsListBean> param1) {
        Fragment_Video fragment = new Fragment_Video();
        Bundle args = new Bundle();
        // The list is stored as Serializable under "data"; the cast needs the passed List to be
        // Serializable at run time.
        args.putSerializable("data", (Serializable) param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);
    }

}
