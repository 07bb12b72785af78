/*
 * Binds news-feed entries into NewsViewholder rows that are either image cards (type 1) or inline
 * videos (type 2), and keeps a play count per row position. setItems stores the list as contents
 * and seeds a count of 0 for every position. Binding a video row merges saved counts from the
 * "playCount" preference, and each video start increments, shows and saves that row's count. Only
 * image rows respond to footer taps, opening WebViewActivity.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;
import app.common.DensityUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.adapter.viewholder.NewsViewholder;
import com.hr.guess.model.home.ToutiaoContentList;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.HashMap;
import java.util.List;

public class InfoAdapter extends BaseRecycleViewAdapter{
    public List<ToutiaoContentList> contents;
    public Context context;
    /**
     * Counts are keyed by row position, not by content.
     */
    public HashMap<Integer,Integer> playCounts=new HashMap<>();

    public InfoAdapter(Context context) {
        super();
        this.context = context;

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof NewsViewholder) {
            final NewsViewholder viewholder = (NewsViewholder)holder;
            // All three optional areas are hidden first so a recycled holder starts blank; the
            // type branches then show the ones they need, and any other type leaves all three
            // hidden.
            viewholder.card.setVisibility(View.GONE);
            viewholder.infoBar.setVisibility(View.GONE);
            viewholder.player.setVisibility(View.GONE);
            // Reads contents rather than items; setItems sets both to the same list.
            final ToutiaoContentList model = contents.get(position);
            viewholder.sourceView.setText(model.getTitle());
            if (model.getType() == 1) {//图片
                viewholder.card.setVisibility(View.VISIBLE);
                viewholder.infoBar.setVisibility(View.GONE);
                viewholder.player.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.titleBar.getLayoutParams();
                // Image rows push the title bar down by 50dp, converted to pixels by DensityUtil,
                // and video rows by 13dp, so each bind resets the margin the other type may have
                // left.
                params.topMargin = DensityUtil.dp2px(context, 50);
                viewholder.titleBar.setLayoutParams(params);

                viewholder.loadCover(model,viewholder.coverView,viewholder);
                // For image rows titleView shows the click count from the model; video rows use it
                // for the stored play count.
                viewholder.titleView.setText(model.getClicks());
            }

            if (model.getType() == 2) {//视频
                viewholder.bind(model);
                viewholder.card.setVisibility(View.GONE);
                viewholder.infoBar.setVisibility(View.VISIBLE);
                viewholder.player.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.titleBar.getLayoutParams();
                params.topMargin = DensityUtil.dp2px(context, 13);
                viewholder.titleBar.setLayoutParams(params);

                // play counts are persisted as JSON keyed by position
                if(!TextUtils.isEmpty(AppUtils.getStringPrefOrEmpty("playCount"))) {

                        Gson gson = new Gson();
                        // The stored counts go over the zeros seeded in setItems, so a position the
                        // saved map lacks still starts at 0.
                        playCounts.putAll(gson.fromJson(AppUtils.getStringPrefOrEmpty("playCount"), new TypeToken<HashMap<Integer, Integer>>() {
                        }.getType()));


                        // If the merged map has no entry for this position, titleView keeps
                        // whatever text it already had.
                        if (playCounts.get(position) != null) {
                            int count = playCounts.get(position);
                            viewholder.titleView.setText("" + count);
                        }
                   }




                // Each bind sets a new listener tied to the current position. The count is unboxed
                // to an int, so the position must already have an entry, which setItems provides.
                // For example, a count of 4 becomes 5, is shown, and the whole map is saved back
                // as JSON.
                viewholder.getVideoController().setVideoStartListener(new TxVideoPlayerController.OnVideoStartListener() {
                    @Override
                    public void onVideoStart() {
                        int num=playCounts.get(position);
                        playCounts.put(position,num+1);
                        viewholder.titleView.setText(String.valueOf(playCounts.get(position)));

                        AppUtils.putStringPref("playCount",new Gson().toJson(playCounts));

                    }
                });



            }

            // Only type 1 responds, opening the redirect URL with the title "资讯"; tapping a video
            // row's footer does nothing.
            viewholder.footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getType() == 1) {
                        HashMap<String,Object> params=new HashMap<>();
                        params.put("mWebUrl", model.getRedirectUrl());
                        params.put("mTitleStr", "资讯");
                        AppUtils.openActivityWithParams(context,WebViewActivity.class,params,false);


                    }
                }
            });
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_info_list, parent, false);
        NewsViewholder holder = new NewsViewholder(view);
        // Each holder gets its own TxVideoPlayerController when it is created, and binding reaches
        // it through getVideoController.
        holder.setVideoController(new TxVideoPlayerController(context));
        return holder;


    }
    @Override
    public int getItemCount(){
       return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 3, and onCreateViewHolder ignores viewType, so all rows share one
        // layout.
        return 3;
    }
    @Override
    public long getItemId(int position) {
        // Item ids are just row positions.
        return position;
    }
    @Override
    public void setItems(List items) {
        super.setItems(items);
        this.contents=items;
        for(int i=0;i<contents.size();i++){
            playCounts.put(i,0);
        }
    }
}
