/*
 * Fetches the special data list with empty specialId, matchId and userId, then builds a one-page
 * tabbed ViewPager from the result. initData starts loadData. On success the loading label is
 * hidden, the list is stored in data, initFragments builds the page and sets the adapter, and only
 * then does setupTabs bind the tab strip to that adapter. On failure a toast is shown and the
 * loading label becomes visible again, and tapping it repeats loadData.
 */
package com.hr.guess.view.fragment.Datum;

import app.common.SignUtil;
import app.common.AppUtils;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.Datum;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Datum extends BaseFragment {
    /**
     * Tab titles handed to MyViewPagerAdapter; the number of titles also chooses between fixed and
     * scrollable tab mode in setupTabs.
     */
    public List<String> titles = new ArrayList<>();
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList fragments;
    public TextView loadingView;
    /**
     * List from the last successful response, passed whole to the single Fragment_DatumType page.
     */
    public List<Datum> data;

    public static Fragment_Datum newInstance(String name) {
        Fragment_Datum fragment = new Fragment_Datum();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datum, null);
    }

    @Override
    public void initView(View view) {
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        // The same label acts as the loading or empty message and, through setListeners, as a
        // retry button.
        loadingView = view.findViewById(R.id.text_empty);
        titles.add("数据");
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Called only from the success callback, so data already holds the response when
     * Fragment_DatumType receives it; a fresh list and adapter are built on every successful load.
     */
    public final void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(Fragment_DatumType.newInstance(data));
        setupViewPager();
    }

    public final void setupTabs() {
        // With the single title "数据" the size is 1, which is at most 4, so MODE_FIXED is used;
        // five titles would give MODE_SCROLLABLE.
        tabLayout.setTabMode(titles.size() <= 4 ? XTabLayout.MODE_FIXED : XTabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme));
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are created from the pager's adapter, so this must run after setupViewPager has
        // set it, which is why onSuccess calls initFragments before setupTabs.
        tabLayout.getTabAt(0).select();
    }

    public final void setupViewPager() {
        viewPager.setOffscreenPageLimit(2);
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // The label is visible after a failed load, so tapping it starts a new request.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    public final void loadData() {
        PostData postData = new PostData();
        postData.put("specialId", "");
        postData.put("matchId", "");
        postData.put("userId", "");
        // The sign is computed from postData as it stands, so it is put after the three request
        // fields.
        postData.put("sign", SignUtil.signParams(postData));

        RetrofitClient
                .subscribe(RetrofitClient.getApiRetrofit()
                                .create(ApiService.class)
                                .getSpecialDataList(postData),
                        new ResponseObserver<List<Datum>>() {
                            @Override
                            public void onSuccess(String message, List<Datum> objects) {
                                // Order matters: the page list must exist before the adapter is
                                // built, and the adapter before the tabs are bound to it.
                                loadingView.setVisibility(View.GONE);
                                data = objects;
                                initFragments();
                                setupTabs();
                            }

                            @Override
                            public void onFail(String message, String error) {
                                // Shows the server message and makes the label visible again so
                                // the user can tap it to retry.
                                AppUtils.showMessageToast(getActivity(), message);
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        });
    }
}
