/*
 * Builds the home screen as a three-tab pager: a home tab, a video tab and a news tab, each its
 * own child fragment. initView registers with EventBus and looks up the views. It then fills
 * titles, builds the fragments and attaches the adapter, and only then links the tab bar to the
 * pager, so the tabs exist when the first one is selected. Any EmptyMarker posted on the bus makes
 * the fragment fetch the user's profile and cache it in preferences. Leaving a page stops any
 * video that is playing.
 */
package com.hr.guess.view.fragment.index;

import app.model.EmptyMarker;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;
import app.common.SignUtil;
import app.common.AppUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.video.EventsListBean;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.view.fragment.BaseFragment;
import com.ta.utdid2.device.UTDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment组合ViewPager
 */
public class Fragment_Home extends BaseFragment {


    /**
     * Both fields stay null until initView runs, so configureTabs and setupViewPager must not run
     * before it.
     */
    public XTabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * Holds the child fragments in the same order as titles, because the adapter pairs them by
     * index.
     */
    public ArrayList fragments;
    public List<String> titles = new ArrayList<>();
    /**
     * Starts empty and is handed to the video tab as a Serializable argument.
     */
    public List<EventsListBean> events = new ArrayList<>();

    @Override
    public void initView(View parent) {
        // Registered here and unregistered in onDestroy, so the fragment receives events for its
        // whole life after the view is built.
        EventBus.getDefault().register(this);
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        titles.add("首页");
        titles.add("视频");
        titles.add("资讯");
        // Must run before configureTabs: setupWithViewPager builds its tabs from the pager
        // adapter, and getTabAt(0) would return null without one.
        initFragments();
        configureTabs();
    }

    public final void initFragments() {

        fragments = new ArrayList<>();
        // This order must match the titles added in initView, since tab i shows titles.get(i) over
        // fragments.get(i).
        fragments.add(Fragment_Wtoutia.newInstance(""));
        fragments.add(Fragment_Video.newInstance(events));
        fragments.add(Fragment_Information.newInstance(""));

        setupViewPager();

    }

    public final void configureTabs() {
        // There are three titles, and 3 <= 4 gives MODE_FIXED, so the tabs share the bar's width;
        // a fifth tab would make the bar scroll.
        tabLayout.setTabMode(titles.size() <= 4 ? XTabLayout.MODE_FIXED : XTabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setupWithViewPager(viewPager);
        // Index 0 is the home tab, which exists because the adapter was set in initFragments
        // before setupWithViewPager.
        XTabLayout.Tab tabFirst = tabLayout.getTabAt(0);

        //默认首页
        tabFirst.select();

        // Any page change, whether by swipe or tab tap, stops the shared player, so a video on the
        // video tab does not keep playing behind another page.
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

    /**
     * 获取用户信息
     */
    public final void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The uid is the stored TOKEN preference, or the empty-or-default value from
        // getStringPrefOrEmpty when the user has none.
        params.put("uid", AppUtils.getStringPrefOrEmpty("TOKEN"));
        params.put("uuid", UTDevice.getUtdid(getActivity()));
        // The signature is computed over the map as it stands, so uid and uuid must be put before
        // this line, and sign is never part of its own input.
        params.put("sign", SignUtil.signParams(params));
        RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService.class).getuserbaseinfo(params), new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(String msg, UserInfoBean userInfo) {
                        // Results are only cached; this fragment redraws nothing, and failures are
                        // ignored.
                        AppUtils.saveUserInfo(userInfo);

                        // toPlainString writes the amount without exponent notation, so a value
                        // like 1E+3 is stored as "1000".
                        AppUtils.putStringPref("KEDOU",
                                new BigDecimal(
                                        userInfo.getMemberFry()
                                ).toPlainString()
                        );
                    }

                    @Override
                    public void onFail(String msg, String code) {

                    }
                }
        );
    }

    public final void setupViewPager() {
        // Three pages with a limit of 2 means every tab stays alive on either side of the current
        // one, so switching tabs never recreates a child.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the EmptyMarker, and each event triggers one
     * profile request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EmptyMarker event) {
        loadUserInfo();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setListeners() {
        super.setListeners();
    }

    /**
     * The "name" argument is stored but not read anywhere in this class.
     */
    public static Fragment_Home newInstance(String param1) {
        Fragment_Home fragment = new Fragment_Home();
        Bundle args = new Bundle();
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }
}
