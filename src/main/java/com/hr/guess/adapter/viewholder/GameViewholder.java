/*
 * Holds the match strip header, found by id: a nested list, its clickable container and its title.
 * It also holds the ToutiaoGameAdapter built for the list.
 */
package com.hr.guess.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.hr.guess.adapter.ToutiaoGameAdapter;
import com.hr.guess.model.home.MatchesListBean;
import com.hr.guess.widget.MyRecyclerView;

import java.util.List;

public class GameViewholder extends RecyclerView.ViewHolder {
    public MyRecyclerView gameRecycler;
    public ToutiaoGameAdapter gameAdapter;
    public RelativeLayout container;
    public TextView titleView;

    public GameViewholder(@NonNull View itemView) {
        super(itemView);
        gameRecycler = itemView.findViewById(R.id.header_recycler);
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.title);
    }

    /**
     * Each call builds a new adapter over list and stores it in gameAdapter without attaching it,
     * so the caller must set it on gameRecycler. gameAdapter is null until this runs.
     */
    public void setupAdapter(Context context, List<MatchesListBean> list) {
        gameAdapter = new ToutiaoGameAdapter(context, list);
    }
}
