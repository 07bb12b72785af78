/*
 * Shows the games of one match for one special as a pull-to-refresh list, with the newest begin
 * time first. A refresh calls loadData with the current specialId and matchId; it is started on
 * first lazy visibility, by a pull, or by a TextPair event. A successful response replaces games
 * and rebuilds specialMap from the first Datum's specials, mapping each description to its id. The
 * games are then sorted and handed to DatumOneAdapter. onMainThreadEvent uses that map to turn a
 * description posted by the parent fragment into a new specialId before refreshing, so events are
 * ignored until one load has succeeded.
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
import com.hr.guess.adapter.DatumOneAdapter;
import com.hr.guess.model.Datum;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both list callbacks itself; LRecyclerView calls back into onRefresh and onLoadMore.
 */
public class Fragment_DatumChildOne extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public List<Datum.GamesListBean> games = new ArrayList<>();
    public DatumOneAdapter adapter;
    public LRecyclerViewAdapter recyclerAdapter;
    public LRecyclerView recyclerView;
    public ProgressBar progressBar;
    public String matchId;
    /**
     * Replaced by the argument in initView and later by ids looked up in onMainThreadEvent.
     */
    public String specialId = "";
    /**
     * Description to special id, rebuilt on each successful load; if two specials share a
     * description, the later one's id wins.
     */
    public HashMap<String, String> specialMap = new HashMap<>();

    /**
     * id is the match id and specid the starting special; position is stored under "index".
     */
    public static Fragment_DatumChildOne newInstance(String id, String specid, int position) {
        Fragment_DatumChildOne fragment = new Fragment_DatumChildOne();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("specid", specid);
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datum_child_one, null);
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy. Events keep arriving for as long as the fragment is
        // registered. A view made again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        matchId = getArguments().getString("id");
        specialId = getArguments().getString("specid");
        progressBar = getView().findViewById(R.id.loading_bar);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        adapter = new DatumOneAdapter(getActivity());
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.colorAccent);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Left empty because the first load starts from onLazyVisible instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onLazyVisible(Boolean isInitView) {
        super.onLazyVisible(isInitView);
        if (isInitView) {
            // Starts the list's refresh, which leads to onRefresh and so to loadData.
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Each response carries the whole games list, so load-more immediately reports that there
        // is nothing further.
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        // Uses the field, which onMainThreadEvent may have just updated before calling refresh.
        loadData(specialId);
    }

    public final void loadData(String specid) {
        PostData postData = new PostData();
        postData.put("specialId", specid);
        postData.put("matchId", matchId);
        postData.put("userId", "");
        // The sign is computed from the fields already put, so it goes last.
        postData.put("sign", SignUtil.signParams(postData));

        RetrofitClient
                .subscribe(RetrofitClient.getApiRetrofit()
                                .create(ApiService.class)
                                .getSpecialDataList(postData),
                        new ResponseObserver<List<Datum>>() {
                            @Override
                            public void onSuccess(String message, List<Datum> objects) {
                                games.clear();
                                specialMap.clear();
                                // Only the first Datum of the response is used; an empty response
                                // list would make get(0) throw.
                                games = objects.get(0).getGamesList();
                                for (int i = 0; i < objects.get(0).getSpecialList().size(); i++) {
                                    specialMap.put(objects.get(0).getSpecialList().get(i).getSpecialDesc(), objects.get(0).getSpecialList().get(i).getSpecialId());
                                }
                                // newest games first
                                Collections.sort(games, new Comparator<Datum.GamesListBean>() {
                                    @Override
                                    public int compare(Datum.GamesListBean t1, Datum.GamesListBean t2) {
                                        // Comparing t2 to t1 reverses the natural order of the
                                        // begin times, so the later of two games comes first.
                                        return t2.getBeginTime().compareTo(t1.getBeginTime());
                                    }
                                });
                                adapter.setItems(games);
                                // Ends the refresh indicator, reporting how many items were
                                // loaded.
                                recyclerView.refreshComplete(games.size());
                                progressBar.setVisibility(View.GONE);
                                recyclerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String message, String error) {
                                // Ends the refresh indicator; the previously shown games stay in
                                // the adapter.
                                recyclerView.refreshComplete(0);
                            }
                        });
    }

    // reloads with the special chosen for this match
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(TextPair textPair) {
        // An empty map means no load has succeeded yet; the matchId check drops pairs posted for
        // other matches' pages.
        if (specialMap.size() > 0 && textPair.getSecond().equals(matchId)) {
            specialId = specialMap.get(textPair.getFirst());
            recyclerView.refresh();
        }
    }
}
