/*
 * Lists live video entries for a single match. Each VideoListBean row shows the video name, the
 * two team names of the game passed to setGame joined by " VS ", and a cover image loaded by
 * Glide. Tapping the row's icon opens WebViewActivity with the video URL and a fixed title.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.adapter.viewholder.CombatLiveViewholder;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.video.VideoListBean;

import java.util.HashMap;

public class CombatLiveAdapter extends BaseRecycleViewAdapter{
    public Context context;
    /**
     * Must be set through setGame before any row binds, because binding reads the first two
     * entries of its team list.
     */
    public GamesListBean game;
    public CombatLiveAdapter(Context context){
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The raw base type gives untyped items, so each item is cast to VideoListBean here;
        // onCreateViewHolder always returns a CombatLiveViewholder, so this branch is the one
        // taken.
        if(holder instanceof CombatLiveViewholder) {
            VideoListBean video = (VideoListBean) this.items.get(position);
            CombatLiveViewholder viewholder = (CombatLiveViewholder)holder;
            viewholder.title.setText(video.getName());
            viewholder.subtitle.setText(game.getTeamsList().get(0).getName()+" VS "+game.getTeamsList().get(1).getName());
            // home_banner is shown while the bitmap loads.
            Glide.with(context).load(video.getVideoPic()).asBitmap().placeholder(R.drawable.home_banner).into(viewholder.image);
            viewholder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,Object> params=new HashMap<>();
                    params.put("mWebUrl", video.getUrl());
                    params.put("mTitleStr", "直播");
                    // Unlike ComPetitionResultAdapter, this passes false as the last argument when
                    // opening the page.
                    AppUtils.openActivityWithParams(context, WebViewActivity.class, params, false);


                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_combat_live_list, parent, false);
        return new CombatLiveViewholder(view);

    }

    public void setGame(GamesListBean game) {
        this.game = game;
    }

}
