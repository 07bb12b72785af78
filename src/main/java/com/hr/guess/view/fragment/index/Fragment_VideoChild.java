/*
 * Shows one event's video list inside the video tab. It reads the eventId argument and sets up a
 * refreshable list. When the page becomes visible it starts a refresh, which reaches onRefresh and
 * fetches page 1 of videos for that event. The list shows only that page, so load-more at once
 * reports no more data. A recycler listener stops the shared player when the row holding it
 * scrolls off and is recycled.
 */
package com.hr.guess.view.fragment.index;

import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;
import app.common.SignUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.R;
import com.hr.guess.adapter.VideoAdapter;
import com.hr.guess.model.home.Video;
import com.hr.guess.model.video.VideoInfo;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频子View
 */
public class Fragment_VideoChild extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public LRecyclerView recyclerView;
    public LRecyclerViewAdapter recyclerViewAdapter;
    public VideoAdapter adapter;
    /**
     * The empty string, given to the "全部" tab, is sent as is in the request.
     */
    public String eventId;
    public List<Video> videos = new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_child, null);
    }

    @Override
    public void initView(View parent) {
        // newInstance stores it with putString; reading it as Serializable works because String is
        // Serializable.
        eventId=(String)getArguments().getSerializable("eventId");
        // The spinner is hidden only after a successful load, so it stays visible if the request
        // fails.
        progressBar = getView().findViewById(R.id.loading_progress);
        recyclerView = parent.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        adapter = new VideoAdapter(getActivity());
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        //设置头部加载颜色
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.global_divider);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // 添加条目回收监听
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

                // 条目被回收时，若其中是当前播放器，则释放播放器
                if (holder.itemView.findViewById(R.id.nice_video_player) == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });

    }
    @Override
    public void onLoadMore() {
        // Only page 1 is ever fetched, so load-more just shows the end-of-list state.
        recyclerView.setNoMore(true);

    }
    @Override
    public void onRefresh() {
        loadVideoData();
    }


    /**
     * 拉取视频数据
     */
    public final void loadVideoData() {
        PostData params = new PostData();
        params.put("pageSize", "10");
        params.put("pageNum", "1");
        // The event filter is added before signing, so it is covered by the signature.
        params.put("eventId",eventId );
        params.put("sign", SignUtil.signParams(params));
        RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService.class).getVideoDataList(params), new ResponseObserver<VideoInfo>() {
                    @Override
                    public void onSuccess(String msg, VideoInfo videoInfo) {
                        adapter.setItems(videoInfo.getVideoList());
                        // 通知adapter 数据发送变化
                        recyclerView.refreshComplete(videoInfo.getVideoList() == null ? 0 : videoInfo.getVideoList().size());
                        progressBar.setVisibility(View.GONE);

                        recyclerViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        // On failure 10 is passed only to stop the refresh animation; the old
                        // items stay.
                        recyclerView.refreshComplete(10);
                    }
                }
        );
    }


    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);
        if (isVisibleToUser == true) {
            // Starts the pull-to-refresh animation, which calls onRefresh and so loadVideoData,
            // each time this page becomes visible.
            recyclerView.refresh();
        }
    }


    public static Fragment_VideoChild newInstance(String param1) {
        Fragment_VideoChild fragment = new Fragment_VideoChild();
        Bundle args = new Bundle();
        // Read back in initView under the same "eventId" key.
        args.putString("eventId", param1);
        fragment.setArguments(args);
        return fragment;
    }
}
