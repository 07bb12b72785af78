/*
 * Binds headline items into one shared row layout, choosing for each item between a card and an
 * inline video player by the item's type. Each bind hides both sections and then reveals the one
 * for type 1 or type 2, so other types show neither. It also moves contentLayout's top margin to
 * suit the chosen form. Video rows get a new TxVideoPlayerController on every bind, and the most
 * recent one is kept in playerController.
 */
package com.hr.guess.adapter;

import app.common.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.model.home.ToutiaoContentList;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

/**
 * Lists headline content as cards (type 1) or videos (type 2). contents and context have no
 * constructor, so both must be assigned before the adapter is attached.
 */
public class ToutiaoNewsAdapter extends BaseRecycleViewAdapter{
    public List<ToutiaoContentList> contents;
    public Context context;
    /**
     * Replaced on each type 2 bind, so it refers to the controller of the video row bound last,
     * which need not be on screen.
     */
    public TxVideoPlayerController playerController;



    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewholder newsViewholder = (NewsViewholder) holder;
        // Both sections are reset first because holders are reused across items of different
        // types.
        newsViewholder.cardView.setVisibility(View.GONE);
        newsViewholder.videoLayout.setVisibility(View.GONE);

        if(contents.get(position).getType()==1){
            newsViewholder.cardView.setVisibility(View.VISIBLE);
            newsViewholder.videoPlayer.setVisibility(View.GONE);
            // The cast requires contentLayout's parent to be a LinearLayout; the 40dp margin is
            // converted to pixels for the screen density.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)newsViewholder.contentLayout.getLayoutParams();  //取控件当前的布局参数
            params.topMargin = DensityUtil.dip2px(context,40);
            newsViewholder.contentLayout.setLayoutParams(params);
        }
        if(contents.get(position).getType()==2){
            newsViewholder.cardView.setVisibility(View.GONE);
            newsViewholder.videoLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)newsViewholder.contentLayout.getLayoutParams();  //取控件当前的布局参数
            // Video rows sit closer to the top, at 13dp, converted the same way.
            params.topMargin = DensityUtil.dip2px(context,13);
            newsViewholder.contentLayout.setLayoutParams(params);
            newsViewholder.videoPlayer.setPlayerType(111);
            // The item's url is handed to the player, then a new controller with an empty title
            // and a black placeholder image is attached.
            newsViewholder.videoPlayer.setUp(contents.get(position).getUrl(), null);
            playerController = new TxVideoPlayerController(context);
            playerController.setTitle("");
            Glide.with(context).load("").placeholder(Color.BLACK).into(playerController.imageView());
            newsViewholder.videoPlayer.setController(playerController);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_content, parent, false);
        return new NewsViewholder(view);
    }

    public static class NewsViewholder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public NiceVideoPlayer videoPlayer;
        public LinearLayout videoLayout;
        public CardView cardView;

        public NewsViewholder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            videoPlayer = itemView.findViewById(R.id.videoPlayer);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            videoLayout = itemView.findViewById(R.id.videoLayout);
        }
    }
}
