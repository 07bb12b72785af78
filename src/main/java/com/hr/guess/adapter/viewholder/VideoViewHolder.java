/*
 * Holds a video list row: a player and a title view, with a controller that setVideoController
 * must attach before bind uses it.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.model.video.VideoListBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public NiceVideoPlayer player;
    public TextView titleView;
    public TxVideoPlayerController videoController;

    public VideoViewHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.video_player);
        titleView = itemView.findViewById(R.id.video_title);
    }
    public void setVideoController(TxVideoPlayerController controller){
        this.videoController = controller;
        player.setPlayerType(222);
        player.setController(videoController);
    }
    public TxVideoPlayerController getVideoController(){
        return videoController;
    }
    /**
     * Each call sets the controller title and starts a Glide load of the picture into the
     * controller's image with the icon placeholder. It then calls setUp with the video URL, even
     * when the bean is unchanged.
     */
    public void bind(VideoListBean bean){
        videoController.setTitle(bean.getVideoTitle());
        Glide.with(itemView.getContext()).load(bean.getPictureUrl()).placeholder(R.mipmap.icon).into(videoController.imageView());
        player.setUp(bean.getVideoUrl(),null);
    }
}
