/*
 * Fetches the match schedule for the last seven days from the server and turns each top-level
 * entry of the reply into one tab with one Fragment_Esports page. initData and the retry button
 * both call loadMatchData. On success it fills dataList, titles, eventList and dataId, then calls
 * buildFragments, which sets the pager adapter, and then setupTabLayout, which builds tabs from
 * that adapter. The tab listener keeps eventList and dataId on the selected entry, and the result
 * button hands them to CompetitionResultActivity. On failure a toast is shown and the retry button
 * appears.
 */
package com.hr.guess.view.fragment.competition;

import app.common.AppUtils;
import app.common.SignUtil;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.home.Competition;
import com.hr.guess.model.home.DataListBean;
import com.hr.guess.model.home.EventListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.activity.CompetitionResultActivity;
import com.hr.guess.view.activity.ScreenActivity;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//赛程
public class Fragment_Competition extends BaseFragment {
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList fragments;
    public List<String> titles = new ArrayList<>();
    public TextView resultButton;
    public ImageView screenButton;
    public TextView retryButton;
    public List<EventListBean> eventList;
    public Competition competition;
    public List<DataListBean> dataList;
    public String dataId;
    public String dataName;

    /**
     * Wraps the single string argument in a Bundle under the key "name".
     */
    public static Fragment_Competition newInstance(String param1) {
        Fragment_Competition fragment = new Fragment_Competition();
        Bundle args = new Bundle();
        args.putString("name",param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492981,null) ;

    }

    @Override
    public void initView(View rootView) {
        // The tab layout and pager are looked up through getView() rather than rootView, so this
        // relies on the fragment's view already being set when initView runs.
        tabLayout = getView().findViewById(2131297047);
        viewPager = getView().findViewById(2131297167);
        resultButton = rootView.findViewById(2131297112);
        screenButton = rootView.findViewById(R.id.screen);
        retryButton = rootView.findViewById(2131296491);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the match list has loaded, or after it failed, there is no tab and nothing
                // to show results for.
                if (tabLayout.getSelectedTabPosition() < 0) return;
                HashMap<String, Object> map = new HashMap<>();
                // Tab position i indexes titles directly, because titles is appended in the same
                // order as dataList, so tab i, page i and dataList entry i stay aligned.
                map.put("leftText",titles.get(tabLayout.getSelectedTabPosition()));
                // Until a tab is selected by the user these are the first entry's values set in
                // onSuccess; after that onTabSelected keeps them current.
                map.put("data", eventList);
                map.put("dataId",dataId);
                AppUtils.openActivityWithParams(getActivity(), CompetitionResultActivity.class, map, false);
            }
        });
        screenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // The filter screen is opened with an empty parameter map.
                AppUtils.openActivityWithParams(getActivity(), ScreenActivity.class, map, false);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with an empty cateId, exactly like the first load in initData.
                loadMatchData("");
            }
        });
    }

    @Override
    public void initData() {
        loadMatchData("");
    }

    /**
     * Builds one Fragment_Esports per dataList entry, in dataList order, and must run before
     * setupTabLayout because the tabs are taken from the adapter set in setupViewPager.
     */
    public final void buildFragments() {
        fragments = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            fragments.add(Fragment_Esports.newInstance(dataList.get(i)));
        }
        setupViewPager();
    }

    public final void setupViewPager(){
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments,titles);
        viewPager.setAdapter(adapter);
    }

    public final void setupTabLayout(){
        //根据tab数量动态修改tabMode的属性
        tabLayout.setTabMode(titles.size()>4 ? XTabLayout.MODE_SCROLLABLE : XTabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(2131099918));
        // Tabs are created from the adapter's pages and titles, so with no adapter set getTabAt(0)
        // below would have no tab to return.
        tabLayout.setupWithViewPager(viewPager);
        // Tab 0 is selected before the listener is attached, so onTabSelected does not fire here.
        tabLayout.getTabAt(0).select();
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab position indexes competition.getDataList(), which is the same list held
                // in dataList.
                eventList = competition.getDataList().get(tab.getPosition()).getEventList();
                dataId = competition.getDataList().get(tab.getPosition()).getDataId();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Every call sends empty eventId and matchId with a fixed search date, so only cateId changes
     * the request.
     */
    public final void loadMatchData(String cateId){

        PostData postData = new PostData();
        postData.put("cateId", cateId);
        postData.put("eventId", "");
        postData.put("matchId", "");
        postData.put("searchDate", "最近七天");

        // The signature is computed over the parameters already in postData, so any parameter put
        // after this line would not be covered by it.
        postData.put("sign", SignUtil.signParams(postData));

        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.getMatchDataList(postData), new ResponseObserver<Competition>() {
            @Override
            public void onSuccess(String msg, Competition data) {
                // The retry button is hidden on any success, even when the reply holds no entries.
                retryButton.setVisibility(View.GONE);
                competition = data;
                // With a null reply or an empty list no tabs or pages are built, and the earlier
                // fields keep their values.
                if (competition!=null&&competition.getDataList().size()!=0) {
                    dataId = competition.getDataList().get(0).getDataId();
                    dataName = competition.getDataList().get(0).getDataName();
                    dataList = competition.getDataList();
                    eventList = competition.getDataList().get(0).getEventList();

                    for (int i=0; i<dataList.size(); i++) {
                        titles.add(dataList.get(i).getDataName());
                    }
                    buildFragments();
                    setupTabLayout();
                }
            }

            @Override
            public void onFail(String message, String code) {
                AppUtils.showMessageToast(getActivity(),message);
                // Shows the retry button, whose click repeats the same request.
                retryButton.setVisibility(View.VISIBLE);
            }
        });


    }


    @Override
    public void onLazyVisible(Boolean isFirst) {
        super.onLazyVisible(isFirst);

    }
}
