/*
 * Shows notices of one type as a pull-to-refresh list, requesting page 1 with 20 items per refresh
 * and using the stored TOKEN as uid. The first lazy visibility calls refresh, which reaches
 * onRefresh and then loadNotices. A successful response goes to Messagedapter and the empty view
 * is attached. A recycler listener releases the video player tracked by NiceVideoPlayerManager
 * when the row holding it is recycled, and load-more stops at once because only the first page is
 * requested.
 */
package com.hr.guess.view.fragment;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import app.common.SignUtil;
import app.common.AppUtils;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.R;
import com.hr.guess.adapter.Messagedapter;
import com.hr.guess.model.MessageBean;
import com.hr.guess.model.home.Video;
import com.hr.guess.rest.PostData;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Message extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public List<Video> videos = new ArrayList<>();
    public Messagedapter messageAdapter;
    public LRecyclerViewAdapter recyclerAdapter;
    public LRecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Notice type from the arguments, sent with every request.
     */
    public int type = 0;

    public static Fragment_Message newInstance(int type) {
        Fragment_Message fragment = new Fragment_Message();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common, null);
    }

    @Override
    public void initView(View view) {
        // A value stored with putInt comes back through getSerializable as an Integer, which is
        // cast and unboxed here.
        type = (Integer) getArguments().getSerializable("type");
        emptyView = view.findViewById(R.id.text_empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        messageAdapter = new Messagedapter(getActivity());
        recyclerAdapter = new LRecyclerViewAdapter(messageAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.colorAccent);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Rows are reused while scrolling, so without this a player could keep running in a row
        // that now shows another notice.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // release the playing video when its item view gets recycled
                NiceVideoPlayer niceVideoPlayer = holder.itemView.findViewById(R.id.nice_video_player);
                // Only the single player tracked by NiceVideoPlayerManager is released. Recycled rows holding
                // any other player are left as they are.
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }

    /**
     * Left empty because loading starts from onLazyVisible.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onLazyVisible(Boolean isInitView) {
        super.onLazyVisible(isInitView);
        // Only the first visibility with a newly built view triggers a load; later visibility
        // changes keep the current list.
        if (isInitView)
            recyclerView.refresh();
    }

    @Override
    public void onLoadMore() {
        // Only page 1 is ever requested, so load-more reports the end right away.
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        loadNotices();
    }

    public final void loadNotices() {
        PostData postData = new PostData();
        postData.put("uid", AppUtils.getStringPrefOrEmpty("TOKEN"));
        // Fixed paging: each refresh asks for the first 20 notices only.
        postData.put("pageSize", 20);
        postData.put("pageNum", 1);
        postData.put("type", type);
        // The sign covers the fields already put, so it is added last.
        postData.put("sign", SignUtil.signParams(postData));

        RetrofitClient
                .subscribe(RetrofitClient.getApiRetrofit()
                                .create(ApiService.class)
                                .getNotices(postData),
                        new ResponseObserver<List<MessageBean>>() {
                            @Override
                            public void onSuccess(String message, List<MessageBean> objects) {
                                messageAdapter.setItems(objects);
                                // A null list counts as 0 loaded items, so the refresh still ends.
                                recyclerView.refreshComplete(objects == null ? 0 : objects.size());
                                // The empty view is attached after each success so the list can
                                // show it when there are no notices.
                                recyclerView.setEmptyView(emptyView);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String message, String error) {
                                // Ends the refresh indicator on failure; notices from an earlier
                                // load stay shown.
                                recyclerView.refreshComplete(10);
                            }
                        });
    }
}
