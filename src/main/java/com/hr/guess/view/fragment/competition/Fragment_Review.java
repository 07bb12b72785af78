/*
 * Shows a match's review groups in a RecyclerView. newInstance stores the game, a map from key to
 * group and a key list in the arguments. initView reads them back and makes the adapter, and
 * onLazyVisible hands the data to that adapter and attaches it each time the page becomes visible.
 */
package com.hr.guess.view.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.hr.guess.adapter.ReviewAdapter;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.ReviewInfo;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Review extends BaseFragment {
    public RecyclerView recyclerView;
    public ReviewAdapter adapter;
    public GamesListBean game;
    /**
     * Read from the arguments; keys names the entries of this map that are passed to the adapter.
     */
    public HashMap<String, ReviewInfo.Group> reviewMap;
    public ArrayList<String> keys = new ArrayList<>();

    public Fragment_Review() {

    }

    /**
     * The map is stored whole as one Serializable; the keys go in as a string list and are read
     * back with getSerializable.
     */
    public static Fragment_Review newInstance(GamesListBean game,HashMap<String, ReviewInfo.Group> map, ArrayList<String> keys) {
        Fragment_Review fragment = new Fragment_Review();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", game);
        bundle.putSerializable("map", map);
        bundle.putStringArrayList("keys", keys);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        game = (GamesListBean) getArguments().getSerializable("data");
        reviewMap = (HashMap<String, ReviewInfo.Group>) getArguments().getSerializable("map");
        keys = (ArrayList<String>) getArguments().getSerializable("keys");

        recyclerView = view.findViewById(R.id.recycler_view);


        // The adapter is made once per view here; onLazyVisible only fills and attaches it, so it
        // must run after initView.
        adapter = new ReviewAdapter(getActivity());
    }

    @Override
    public void onLazyVisible(Boolean first) {
        super.onLazyVisible(first);

        // The game and groups are set before the adapter is attached, so the list is drawn with
        // them from the first layout.
        adapter.setGame(game);
        adapter.setGroups(reviewMap, keys);
        recyclerView.setAdapter(adapter);
    }
}
