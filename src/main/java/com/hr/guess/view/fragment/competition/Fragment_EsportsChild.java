/*
 * Lists the games of one event, sorted by start time, with two dropdowns to filter by match and by
 * date. Loading always goes through recyclerView.refresh(): on first lazy visibility and after
 * every dropdown choice. The refresh listener reads the current date label and maps the match
 * label to an id through matchIdMap. loadMatchData then sends a signed request and flattens
 * events, matches and games into one list. The date options come from the reply, so the date
 * dropdown has entries only after a successful load.
 */
package com.hr.guess.view.fragment.competition;

import app.common.SignUtil;
import app.guess.core.dialog.option.OptionPopup;
import app.guess.core.dialog.option.OptionItem;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.adapter.EsportAdapter;
import com.hr.guess.model.home.Competition;
import com.hr.guess.model.home.EventListBean;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

//赛程列表
public class Fragment_EsportsChild extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    public LRecyclerView recyclerView;
    public EsportAdapter adapter;
    public LRecyclerViewAdapter wrapperAdapter;
    public List<GamesListBean> games = new ArrayList<>();
    public List<String> dates = new ArrayList<>();
    public List<String> matchNames = new ArrayList<>();
    public HashMap<String, String> matchIdMap = new HashMap<>();
    public EventListBean event;
    public ProgressBar progressBar;
    public String cateId;
    public LinearLayout matchLayout;
    public LinearLayout dateLayout;
    public TextView dateText;
    public TextView matchText;
    public int matchIndex;
    public int dateIndex;

    /**
     * The event goes under "data" and the id under "dataID"; initView reads the id back as cateId.
     */
    public static Fragment_EsportsChild newInstance(EventListBean data, String dataId) {
        Fragment_EsportsChild fragment = new Fragment_EsportsChild();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("dataID", dataId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        // "全部赛事" is always option 0 and maps to an empty matchId, which requests games of every
        // match.
        matchNames.add("全部赛事");
        matchIdMap.put("全部赛事","");
        event = (EventListBean) getArguments().getSerializable("data");
        if (event.getMatchesList()!=null&&event.getMatchesList().size()!=0) {
            for (int i=0; i<event.getMatchesList().size(); i++) {
                // Match names are the map keys. If two matches share a name, the map keeps the
                // later id while matchNames lists the name twice.
                matchIdMap.put(event.getMatchesList().get(i).getMatchName(), event.getMatchesList().get(i).getMatchId());
                matchNames.add(event.getMatchesList().get(i).getMatchName());
            }
        }
        cateId = (String) getArguments().getSerializable("dataID");
        progressBar = getView().findViewById(2131296490);
        recyclerView = rootView.findViewById(2131296948);
        matchLayout = rootView.findViewById(2131296500);
        dateLayout = rootView.findViewById(2131297077);
        dateText = rootView.findViewById(2131297076);
        matchText = rootView.findViewById(2131296499);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        adapter = new EsportAdapter(getActivity());
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray ,android.R.color.darker_gray, 2131099986);

        // An anonymous listener does the loading; the fragment's own empty onRefresh is not the
        // one registered here.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // HashMap.get returns null when the label's text is not one of the match names,
                // and that null is then passed as matchId.
                loadMatchData(dateText.getText().toString(),matchIdMap.get(matchText.getText().toString()));
            }
        });
        recyclerView.setOnLoadMoreListener(this);

        // An empty event id, as on the "全部" placeholder that Fragment_Esports puts first, turns
        // off the match dropdown and tints it.
        if (TextUtils.isEmpty(event.getEventId())) {
            matchLayout.setEnabled(false);
            matchLayout.setBackgroundColor(Color.parseColor("#FFF7EF"));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        super.setListeners();
        matchLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492991,null) ;

    }

    @Override
    public void onLoadMore() {
        // There is no paging: one request returns the whole list, so load-more only marks the end.
        recyclerView.setNoMore(true);
    }

    public final void loadMatchData(String date, String matchId) {
        PostData postData = new PostData();
        postData.put("cateId", cateId);
        // The event id is empty for the "全部" placeholder, so that page asks for every event of the
        // category.
        postData.put("eventId", event.getEventId());
        postData.put("matchId", matchId);
        postData.put("searchDate", date);

        // As in Fragment_Competition, the signature must be the last parameter added so that it
        // covers all the others.
        postData.put("sign", SignUtil.signParams(postData));

        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.getMatchDataList(postData), new ResponseObserver<Competition>() {
            @Override
            public void onSuccess(String msg, Competition data) {
                dates.clear();
                // The reply's date list replaces dates and becomes the option list of the date
                // dropdown.
                dates = data.getDateList();
                // Only the first entry of the reply is read, since the request names a single
                // cateId.
                List<EventListBean> eventList = data.getDataList().get(0).getEventList();
                //合并所有比赛
                games.clear();
                //遍历
                for (int i=0; i<eventList.size(); i++) {
                    // Flattens event, match and game: for example, one event with two matches of 2
                    // and 3 games yields 5 rows.
                    for (int j=0; j<eventList.get(i).getMatchesList().size(); j++) {
                        for (int k=0; k<eventList.get(i).getMatchesList().get(j).getGamesList().size(); k++) {
                            games.add(eventList.get(i).getMatchesList().get(j).getGamesList().get(k));
                        }
                    }
                }

                //排序
                Collections.sort(games, new Comparator<GamesListBean>() {
                    @Override
                    public int compare(GamesListBean item1, GamesListBean item2){
                            // Sorts ascending by the natural order of the begin-time values.
                            // Collections.sort is stable, so games with equal times keep their
                            // flattened order.
                            return item1.getBeginTime().compareTo(item2.getBeginTime());
                        }
                });
                adapter.setItems(games);
                // Ends the pull-to-refresh state and reports how many items were loaded.
                recyclerView.refreshComplete(games.size());
                progressBar.setVisibility(View.GONE);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message, String code) {
                // Only ends the refresh state; the list keeps the games it last showed.
                recyclerView.refreshComplete(10);
            }
        });

    }

    @Override
    public void onLazyVisible(Boolean isFirst) {
        super.onLazyVisible(isFirst);
        // refresh() triggers the refresh listener, so data is loaded only when the page first
        // becomes visible, not when it is created.
        if (isFirst) {
            recyclerView.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This is the id given to matchLayout in initView.
            case 2131296500:
                OptionPopup matchPopup = new OptionPopup(getActivity(), matchNames, true, matchLayout);
                matchPopup.setOnItemSelectedListener(new OptionPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(OptionItem selectedItem, int index) {
                        // The label is set before refresh() because the refresh listener reads the
                        // match from this text.
                        matchText.setText(selectedItem.text);
                        recyclerView.refresh();
                        // The index is kept so that the dropdown opens on the current choice the
                        // next time.
                        matchIndex = index;
                    }
                });
                matchPopup.getPopupWindow()
                        .show(matchLayout, matchIndex);
                break;

            // This is the id given to dateLayout in initView.
            case 2131297077:
                // Before the first successful load, dates has no options.
                OptionPopup datePopup = new OptionPopup(getActivity(), dates, false,dateLayout);
                datePopup.setOnItemSelectedListener(new OptionPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(OptionItem selectedItem, int index) {
                        dateText.setText(selectedItem.text);
                        recyclerView.refresh();
                        dateIndex = index;
                    }
                });
                datePopup.getPopupWindow()
                        .show(dateLayout, dateIndex);
                break;
        }

    }

}
