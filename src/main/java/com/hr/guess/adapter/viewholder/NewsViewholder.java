/*
 * Holds one feed row that shows either a cover card or an inline video player. It stores in a view
 * tag the URL last loaded into each picture, so rebinding the same item skips a new Glide load.
 * setVideoController must run before bind or getVideoController, because both use the controller
 * it stores; the adapter does this once when it creates the holder.
 */
package com.hr.guess.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.model.home.ToutiaoContentList;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class NewsViewholder extends RecyclerView.ViewHolder {
    public TxVideoPlayerController videoController;
    public NiceVideoPlayer player;
    public CardView card;
    public LinearLayout titleBar;
    public LinearLayout infoBar;
    public TextView titleView;
    public TextView sourceView;
    public TextView timeView;
    public ImageView coverView;
    public LinearLayout footer;

    public NewsViewholder(@NonNull View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.card);
        player = itemView.findViewById(R.id.player);
        titleBar = itemView.findViewById(R.id.title_bar);
        infoBar = itemView.findViewById(R.id.info_bar);
        // titleView is the clicks view and sourceView is the source view.
        titleView = itemView.findViewById(R.id.clicks);
        sourceView = itemView.findViewById(R.id.source);
        timeView = itemView.findViewById(R.id.time);
        coverView = itemView.findViewById(R.id.cover);
        footer = itemView.findViewById(R.id.footer);
    }
    public void setVideoController(TxVideoPlayerController controller){
        this.videoController = controller;
        player.setPlayerType(222);
        player.setController(videoController);
    }

    public TxVideoPlayerController getVideoController(){
        return videoController;
    }

    public void bind(ToutiaoContentList content){
        videoController.setTitle("");;
        // The picture URL is stored under R.id.text on the controller's image, so a rebind with
        // the same URL skips Glide, and an empty URL leaves the current picture. An empty video
        // URL skips setUp.
        if (!TextUtils.isEmpty(content.getUrl()) && !content.getUrl().equals(videoController.imageView().getTag(R.id.text))) {
            Glide.with(itemView.getContext()).load(content.getUrl()).placeholder(R.mipmap.placeholder_1).into(videoController.imageView());
            videoController.imageView().setTag(R.id.text, content.getUrl());
        }
        if (!TextUtils.isEmpty(content.getVideoUrl())) {
            player.setUp(content.getVideoUrl(), null);
        }
    }
    public void loadCover(ToutiaoContentList content, ImageView coverView, NewsViewholder holder) {
        // The tag is on the card, not on coverView, so the check compares against the URL last
        // loaded through this holder's card. The same URL bound twice loads only once.
        if (!TextUtils.isEmpty(content.getUrl()) && !content.getUrl().equals(holder.card.getTag(R.id.text))) {
            Glide.with(itemView.getContext()).load(content.getUrl()).placeholder(R.mipmap.icon).into(coverView);
            holder.card.setTag(R.id.text, content.getUrl());
        }
    }
}
