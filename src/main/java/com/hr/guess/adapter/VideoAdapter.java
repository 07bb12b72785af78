/*
 * Lists videos and keeps a play count for each position, stored as JSON in a string preference so
 * it survives restarts. setItems must run before binding, because it fills videoList, which
 * getItemCount reads, and seeds a zero count for each position. Each bind merges the stored counts
 * in and shows the count for that row. It also hooks the holder's player start event to raise,
 * show and save the count.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.VideoViewHolder;
import com.hr.guess.model.video.VideoListBean;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends BaseRecycleViewAdapter {
    public Context context;

    /**
     * Keys are list positions rather than video identities, so a count stays with its index if the
     * list is reordered or replaced.
     */
    public HashMap<Integer, Integer> playCounts = new HashMap<>();
    public List<VideoListBean> videoList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // The same list is held by the base class and by videoList, and this adapter reads
        // videoList.
        this.videoList = items;
        for (int i = 0; i < videoList.size(); i++) {
            playCounts.put(i, 0);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoListBean videoListBean = videoList.get(position);
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.bind(videoListBean);
        // A stored JSON map goes over playCounts, keeping the zeros seeded in setItems for positions
        // it lacks. The TypeToken makes Gson restore the keys as Integer.
        String video_playCount = AppUtils.getStringPrefOrEmpty("video_playCount");
        if (!TextUtils.isEmpty(video_playCount)) {
            Gson gson = new Gson();
            playCounts.putAll(gson.fromJson(AppUtils.getStringPrefOrEmpty("video_playCount"), new TypeToken<HashMap<Integer, Integer>>() {
            }.getType()));
            if (playCounts.get(position) != null) {
                int playCount = playCounts.get(position);
                viewHolder.titleView.setText(playCount + "次播放");
            }
        }
        // The listener unboxes playCounts.get(position), so that position needs a seeded or stored
        // entry. Each bind replaces the controller's listener, so a start counts only for the
        // position bound last. For example, a count of 2 becomes 3 on start, and the whole map is
        // written back.
        viewHolder.getVideoController().setVideoStartListener(new TxVideoPlayerController.OnVideoStartListener() {
            @Override
            public void onVideoStart() {
                int playCount = playCounts.get(position);
                playCount++;
                playCounts.put(position, playCount);
                viewHolder.titleView.setText(playCounts.get(position)+"次播放");
                AppUtils.putStringPref("video_playCount",new Gson().toJson(playCounts));
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_video, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        // Each holder gets one controller when created and keeps it across all later binds.
        final TxVideoPlayerController controller = new TxVideoPlayerController(context);
        viewHolder.setVideoController(controller);
        return viewHolder;
    }

}
