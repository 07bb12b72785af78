/*
 * Fetches one match's special-statistics data and shows its team list in a pull-to-refresh list.
 * Becoming visible or pulling down calls onRefresh, which calls loadData with the current
 * specialId. A successful response fills the adapter and rebuilds subjectMap from the response's
 * special list. A bus event then turns a description into a new specialId through subjectMap and
 * refreshes again, so events are ignored until a load has filled the map. Load-more only marks the
 * list as finished.
 */
package com.hr.guess.view.fragment.Datum;

import app.common.SignUtil;
import app.model.TextPair;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.R;
import com.hr.guess.adapter.DatumTwoAdapter;
import com.hr.guess.model.Datum;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the teams of one match for the selected statistic, highest score first. It reloads on
 * refresh, and on a TextPair event whose second value equals this fragment's matchId.
 */
public class Fragment_DatumTwo extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public LRecyclerView recyclerView;
    public DatumTwoAdapter adapter;
    public LRecyclerViewAdapter headerAdapter;
    public ProgressBar progressBar;
    public List<Datum> dataList = new ArrayList<>();
    /**
     * Maps a special description to its special id. It is cleared and refilled on each successful
     * load and stays empty before the first one.
     */
    public HashMap<String, String> subjectMap = new HashMap<>();
    /**
     * Only specialId gets an initial value here. initView overwrites both fields from the
     * arguments.
     */
    public String matchId, specialId = "";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datum_two, null);
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy, so the bus stops delivering events to this fragment
        // once it is destroyed. A view made again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The arguments are expected to come from newInstance. The "index" value it stores is not
        // read by this class.
        matchId = getArguments().getString("id");
        specialId = getArguments().getString("specid");
        progressBar = getView().findViewById(R.id.progress_circular);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        adapter = new DatumTwoAdapter(getActivity());

        // The wrapper adds the refresh header and load-more footer around the data adapter. After
        // new items are set, it is the wrapper that gets notifyDataSetChanged.
        headerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.white);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        super.setListeners();
    }

    /**
     * All three values go into the arguments bundle, so they are restored with the fragment rather
     * than held in fields.
     */
    public static Fragment_DatumTwo newInstance(String id, String spec, int index) {
        Fragment_DatumTwo fragment = new Fragment_DatumTwo();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("specid", spec);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh() ends in onRefresh through the listener set in initView, so data reloads
            // each time the page becomes visible.
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void loadData(String spec) {

        PostData data = new PostData();
        data.put("specialId", spec);
        data.put("matchId", matchId);
        data.put("userId", "");
        // The signature is computed from the entries already put, so any new parameter must be
        // added before this line.
        data.put("sign", SignUtil.signParams(data));

        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).getSpecialDataList(data),
                new ResponseObserver<List<Datum>>() {
                    @Override
                    public void onSuccess(String message, List<Datum> datumList) {
                        // dataList now refers to the response list itself.
                        dataList = datumList;
                        subjectMap.clear();
                        // 放入数据
                        List<Datum.DatumTeam> teamList = datumList.get(0).getTeamList();
                        // Only the first entry is read, and an empty response list makes get(0)
                        // throw. The comparator returns o2's score minus o1's, which sorts in
                        // place highest first. For scores "30" and "12" it returns 12 - 30 = -18,
                        // so "30" goes first. A score that is not an integer string throws
                        // NumberFormatException.
                        Collections.sort(teamList, new Comparator<Datum.DatumTeam>() {
                            @Override
                            public int compare(Datum.DatumTeam o1, Datum.DatumTeam o2) {
                                return Integer.valueOf(o2.getScore()) - Integer.valueOf(o1.getScore());
                            }
                        });
                        // If two specials share a description, the later id replaces the earlier
                        // one in the map.
                        for (int i = 0; i < datumList.get(0).getSpecialList().size(); i ++) {
                            subjectMap.put(datumList.get(0).getSpecialList().get(i).getSpecialDesc(), datumList.get(0).getSpecialList().get(i).getSpecialId());
                        }
                        adapter.setItems(teamList);
                        // Passing the number of loaded rows ends the refresh animation.
                        recyclerView.refreshComplete(teamList.size());
                        progressBar.setVisibility(View.GONE);
                        headerAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFail(String message, String code) {
                        // On failure only the refresh state ends. The adapter keeps its previous
                        // items and the progress bar stays as it was.
                        recyclerView.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // There is a single page, so any load-more attempt immediately shows that no more data
        // exists.
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        // specialId starts as the "specid" argument and is later replaced by onMainThreadEvent.
        loadData(specialId);
    }

    /**
     * Delivered on the main thread, so the handler can call refresh on the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(TextPair pair) {
        if (subjectMap.size() > 0) {
            if (pair.getSecond().equals(matchId)) { // 更换技术统计项目
                // The first value must be a special description; an unknown one sets specialId to
                // null.
                specialId = subjectMap.get(pair.getFirst());
                recyclerView.refresh();
            }
        }
    }
}
