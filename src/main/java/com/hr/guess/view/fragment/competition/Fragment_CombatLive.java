/*
 * Shows a fixed list of videos for one game. Both the list and the game come from arguments stored
 * by newInstance, and initView hands both to CombatLiveAdapter. Nothing here loads from the
 * network or refreshes.
 */
package com.hr.guess.view.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.hr.guess.adapter.CombatLiveAdapter;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.video.VideoListBean;
import com.hr.guess.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_CombatLive extends BaseFragment {

    public RecyclerView recyclerView;
    public CombatLiveAdapter adapter;
    public List<VideoListBean> videoList = new ArrayList<>();
    public GamesListBean gamesBean;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combat_live, null);
    }


    public static Fragment_CombatLive newInstance(List<VideoListBean> videoList, GamesListBean gamesBean) {
        Fragment_CombatLive fragment = new Fragment_CombatLive();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable implementation
        // such as ArrayList.
        args.putSerializable("videoList", (Serializable) videoList);
        args.putSerializable("gamesBean", gamesBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {

        // Reads back the keys written in newInstance; a key that was never put comes back null.
        videoList = (List<VideoListBean>) getArguments().getSerializable("videoList");
        gamesBean = (GamesListBean) getArguments().getSerializable("gamesBean");
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        adapter = new CombatLiveAdapter(getActivity());
        // The game bean and the videos are both given to the adapter before it is attached to the
        // list.
        adapter.setGame(gamesBean);
        adapter.setItems(videoList);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);

    }

}
