/*
 * Shows the finished games of one event, filtered by category, event, the chosen match and the
 * chosen date, sorted by begin time. A refresh can come from becoming visible, pulling down, or
 * picking an option in either popup. Each refresh calls loadData with dateView's text and with the
 * id that matchIdMap holds for matchView's text. The response replaces the date options and
 * flattens its games, and match names are rebuilt from the eventBean argument. Because the popups
 * read dates and matchNames, their options come from the last successful load.
 */
package com.hr.guess.view.fragment.competition;

import app.common.SignUtil;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import app.guess.core.dialog.option.OptionItem;
import app.guess.core.dialog.option.OptionPopup;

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
import com.hr.guess.R;
import com.hr.guess.adapter.ComPetitionResultAdapter;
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

/**
 * Lists finished games, filtered by the name shown in matchView (looked up in matchIdMap) and by
 * the date shown in dateView. Only a single page of at most 20 is ever requested.
 */
public class Fragment_CompetionResult extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public LRecyclerView recyclerView;
    public ComPetitionResultAdapter adapter;
    public LRecyclerViewAdapter headerAdapter;
    public ProgressBar progressBar;
    public LinearLayout matchLayout;
    public LinearLayout dateLayout;
    public TextView dateView;
    public TextView matchView;
    public List<GamesListBean> gamesList = new ArrayList<>();
    public List<String> dates = new ArrayList<>();
    public List<String> matchNames = new ArrayList<>();
    /**
     * Maps each match name shown in the popup to its id; the all-matches entry maps to an empty
     * id.
     */
    public HashMap<String, String> matchIdMap = new HashMap<>();
    /**
     * These hold the positions last picked, passed to the popups so the current choice is marked.
     * Both start at 0.
     */
    public int matchIndex = 0;
    public int dateIndex = 0;
    public EventListBean eventBean;
    public String dataId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combetition_result, null);
    }

    public static Fragment_CompetionResult newInstance(EventListBean event, String dataId) {

        Fragment_CompetionResult fragment = new Fragment_CompetionResult();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", event);
        // The string is stored with putSerializable and read back with getSerializable plus a cast
        // in initView.
        bundle.putSerializable("dataID", dataId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        eventBean = (EventListBean) getArguments().getSerializable("data");
        dataId = (String) getArguments().getSerializable("dataID");
        matchLayout = view.findViewById(R.id.layout1);
        dateLayout = view.findViewById(R.id.layout2);
        dateView = view.findViewById(R.id.text2);
        matchView = view.findViewById(R.id.text1);
        progressBar = getView().findViewById(R.id.progress_circular);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        adapter = new ComPetitionResultAdapter(getActivity());

        headerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.white);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // 没有赛事ID时禁用赛事选择
        if (TextUtils.isEmpty(eventBean.getEventId())) {
            // A disabled view does not perform clicks, so the match popup cannot open.
            matchLayout.setEnabled(false);
            // The changed background makes the disabled match picker look different.
            matchLayout.setBackgroundColor(Color.parseColor("#FFF7EF"));
        }
        // Gives the match popup one option before any load has filled the list.
        matchNames.add("全部赛事");
        matchIdMap.put("全部赛事", "");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);
        if (isVisibleToUser) {
            recyclerView.refresh();
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Both filter rows send their clicks to onClick below.
        matchLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout1:
                // The popup is rebuilt on each click from the current matchNames, so it shows the
                // names from the latest load.
                OptionPopup matchPopup = new OptionPopup(getActivity(), matchNames, true, matchLayout);
                matchPopup.setOnItemSelectedListener(new OptionPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(OptionItem item, int index) {
                        // The text is set before refresh because onRefresh reads the filter from
                        // matchView's text, not from matchIndex.
                        matchView.setText(item.text);
                        recyclerView.refresh();
                        matchIndex = index;
                    }
                });
                matchPopup.getPopupWindow().show(matchLayout, matchIndex);
                break;
            case R.id.layout2:
                OptionPopup datePopup = new OptionPopup(getActivity(), dates, false, dateLayout);
                datePopup.setOnItemSelectedListener(new OptionPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(OptionItem item, int index) {
                        // onRefresh reads the date from dateView's text, so the text is set first.
                        dateView.setText(item.text);
                        // 更新数据
                        recyclerView.refresh();
                        dateIndex = index;
                    }
                });
                // Reopens with the last picked date marked. Before any load, dates is empty.
                datePopup.getPopupWindow().show(dateLayout, dateIndex);
                break;
        }

    }

    public final void loadData(String date, String matchId) {

        PostData data = new PostData();
        // The category comes from the dataId argument and the event from eventBean; only the match
        // and date vary between calls.
        data.put("cateId", dataId);
        data.put("eventId", eventBean.getEventId());
        data.put("matchId", matchId);
        data.put("searchDate", date);
        data.put("pageSize", 20);
        data.put("pageNum", 1);

        // The signature covers the entries put so far, so any new parameter must go before this
        // line.
        data.put("sign", SignUtil.signParams(data));
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).getMatchDataEndList(data),
                new ResponseObserver<Competition>() {
                    @Override
                    public void onSuccess(String message, Competition competition) {
                        dates.clear();
                        // The clear empties the previous list object; dates then points at
                        // the response's date list.
                        dates = competition.getDateList();
                        // Only the first data entry's events are used; no entry means no games.
                        List<EventListBean> eventList = competition.getDataList().isEmpty() ? new ArrayList<EventListBean>() : competition.getDataList().get(0).getEventList();
                        // The same gamesList object is cleared and refilled in place, then handed
                        // to the adapter again. Flattening walks events, then matches, then games.
                        // For example, two events holding 3 and 1 matches, with 2 games in each
                        // match, give 8 rows.
                        gamesList.clear();
                        for (int i = 0; i < eventList.size(); i ++) {
                            for (int j = 0; j < eventList.get(i).getMatchesList().size(); j ++) {
                                for (int k = 0; k < eventList.get(i).getMatchesList().get(j).getGamesList().size(); k ++) {
                                    gamesList.add(eventList.get(i).getMatchesList().get(j).getGamesList().get(k));
                                }
                            }
                        }
                        // Names are rebuilt from the eventBean argument, not from the response.
                        // matchIdMap keeps earlier entries and only re-puts the same names.
                        matchNames.clear();
                        matchNames.add("全部赛事");
                        matchIdMap.put("全部赛事", "");
                        // A null or empty matches list leaves only the all-matches option.
                        if (eventBean.getMatchesList() != null) {
                            if (eventBean.getMatchesList().size() != 0) {
                                for (int i =0; i < eventBean.getMatchesList().size(); i ++) {
                                    matchIdMap.put(eventBean.getMatchesList().get(i).getMatchName(), eventBean.getMatchesList().get(i).getMatchId());
                                    matchNames.add(eventBean.getMatchesList().get(i).getMatchName());
                                }
                            }
                        }
                        // Sorts in place, ascending by the natural order of the getBeginTime
                        // values.
                        Collections.sort(gamesList, new Comparator<GamesListBean>() {
                            @Override
                            public int compare(GamesListBean o1, GamesListBean o2) {
                                return o1.getBeginTime().compareTo(o2.getBeginTime());
                            }
                        });
                        adapter.setItems(gamesList);
                        // Passing the row count ends the refresh animation.
                        recyclerView.refreshComplete(gamesList.size());
                        progressBar.setVisibility(View.GONE);
                        headerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message, String code) {
                        // On failure the refresh ends with a count of 10 while the adapter keeps
                        // its previous items, and the progress bar stays as it was.
                        recyclerView.refreshComplete(10);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Only page 1 is ever requested, so load-more just marks the end of the list.
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        // A matchView text missing from matchIdMap sends a null matchId.
        loadData(dateView.getText().toString(), matchIdMap.get(matchView.getText().toString()));
    }
}
