/*
 * Feeds a RecyclerView whose first two rows are fixed headers and whose later rows are news items:
 * position 0 is a live grid, position 1 a match strip, and position n shows item n - 2. Callers
 * pass content through setItems and header data through setMatchesList and setLiveList.
 * onCreateViewHolder picks a holder by view type, and onBindViewHolder fills it by holder class. A
 * content row shows either a cover card that opens a web page when tapped, or an inline video
 * whose start count is kept per index in playCounts and saved as JSON in the playCount preference.
 */
package com.hr.guess.adapter;

import app.adapter.LiveAdapter;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.DurationUtils;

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
import com.hr.guess.adapter.viewholder.GameViewholder;
import com.hr.guess.adapter.viewholder.LiveViewholder;
import com.hr.guess.adapter.viewholder.NewsViewholder;
import com.hr.guess.model.LiveBean;
import com.hr.guess.model.home.MatchesListBean;
import com.hr.guess.model.home.ToutiaoContentList;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WtoutiaoAdapter extends BaseRecycleViewAdapter {
    /**
     * Used to build the header adapters and video controllers, to convert dp margins and to open
     * the web page from a click.
     */
    public Context context;
    /**
     * Mirrors the base items set in setItems, but binding reads rows from items, not from this
     * list.
     */
    public List<ToutiaoContentList> contentList = new ArrayList<ToutiaoContentList>();
    /**
     * Receives header clicks and may stay null, because the click handler checks it each time.
     */
    public OnHeaderClickListener clickListener;
    public List<MatchesListBean> matchesList = new ArrayList<MatchesListBean>();
    public List<LiveBean> liveList = new ArrayList<>();
    /**
     * Play counts keyed by content index (adapter position minus 2). setItems seeds them with
     * zeros, each video bind merges in the saved preference, and each video start raises one by
     * one.
     */
    public HashMap<Integer, Integer> playCounts = new HashMap<>();

    public WtoutiaoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list goes to matchesList only; the base items stay the content. The match header reads
     * matchesList the next time it is bound.
     */
    public void setMatchesList(List items) {
        this.matchesList = items;
    }

    /**
     * The list goes to liveList only; the base items stay the content. The live header reads
     * liveList when it is bound.
     */
    public void setLiveList(List lives) {
        this.liveList = lives;
    }

    @Override
    public int getItemCount() {
        // Two header rows always come before the content, so an empty list still gives 2 rows and
        // 5 items give 7.
        return items.size() + 2;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        this.contentList = items;
        // Every index starts at zero so that onVideoStart can unbox its count. Entries for these
        // indexes are reset, and entries past the new size are kept.
        for (int i = 0; i < contentList.size(); i++) {
            playCounts.put(i, 0);
        }
    }

    public void setClickListener(OnHeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 必须返回一个唯一的long到给定的职位
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type: 0 is LIVE, 1 is GAME and any later position is
        // CONTENT. For example, position 4 shows item 2.
        if (position == 0) {
            return ViewType.LIVE;
        } else if (position == 1) {
            return ViewType.GAME;
        } else {
            return ViewType.CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Holders are matched by class, not by view type, so each branch runs for the holder that
        // onCreateViewHolder made for its type.
        if (holder instanceof GameViewholder) {
            final GameViewholder gameViewholder = (GameViewholder) holder;
            RecyclerView gameRecycler = gameViewholder.gameRecycler;
            // The title shows the match count, for example 近6场赛事 for six matches. A new
            // ToutiaoGameAdapter is built and attached on every bind, so the strip follows the
            // current matchesList.
            gameViewholder.titleView.setText("近" + matchesList.size() + "场赛事");
            gameViewholder.setupAdapter(context, matchesList);
            gameRecycler.setAdapter(gameViewholder.gameAdapter);
            gameViewholder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // A tap on the match header reports command 2 to the listener.
                        clickListener.onClick(2);
                    }
                }
            });
        }
        // 此处处理前两个视图
        if (holder instanceof LiveViewholder) {
            // A null or empty live list collapses the header to zero size through
            // setVisible(false). Otherwise a new LiveAdapter over liveList fills the grid.
            if (liveList != null && liveList.size() > 0) {
                LiveAdapter adapter = new LiveAdapter(context, liveList);
                ((LiveViewholder) holder).liveGrid.setAdapter(adapter);
                ((LiveViewholder) holder).setVisible(true);
            } else {
                if (liveList == null || liveList.size() == 0) {
                    ((LiveViewholder) holder).setVisible(false);
                }
            }

        }
        if (holder instanceof NewsViewholder) {
            final NewsViewholder newsHolder = (NewsViewholder) holder;
            // The card, info bar and player are hidden first, so a recycled holder drops the
            // previous item's layout. A type other than 1 or 2 leaves all three hidden.
            newsHolder.card.setVisibility(View.GONE);
            newsHolder.infoBar.setVisibility(View.GONE);
            newsHolder.player.setVisibility(View.GONE);
            // The header rows are skipped by subtracting 2, so position 2 is item 0.
            final ToutiaoContentList content = (ToutiaoContentList) items.get(position - 2);
            newsHolder.sourceView.setText(content.getTitle());
            // The time label is written only when a create time exists and calcTimeDiff returns
            // more than zero. The no-argument getters are read right after that call. One day, two
            // hours and five minutes gives 1天2小时5分钟前; with no days it gives 2小时5分钟前, and under an
            // hour 5分钟前.
            if (!TextUtils.isEmpty(content.getCreateTime()) && DurationUtils.calcTimeDiff(content.getCreateTime(), false) > 0) {
                if (DurationUtils.getDays() > 0) {
                    newsHolder.timeView.setText(DurationUtils.getDays() + "天" + DurationUtils.getHours() + "小时" + DurationUtils.getMinutes() + "分钟前");
                } else if (DurationUtils.getHours() > 0) {
                    newsHolder.timeView.setText(DurationUtils.getHours() + "小时" + DurationUtils.getMinutes() + "分钟前");
                } else {
                    newsHolder.timeView.setText(DurationUtils.getMinutes() + "分钟前");
                }
            }
            // Type 1 is a cover card: the title bar gets a 50dp top margin, the cover image loads
            // and titleView shows the clicks text.
            if (content.getType() == 1) {
                newsHolder.card.setVisibility(View.VISIBLE);
                newsHolder.infoBar.setVisibility(View.GONE);
                newsHolder.player.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newsHolder.titleBar.getLayoutParams();
                params.topMargin = DensityUtil.dp2px(context, 50f);
                newsHolder.titleBar.setLayoutParams(params);
                newsHolder.loadCover(content, newsHolder.coverView, newsHolder);
                newsHolder.titleView.setText(content.getClicks());
            }
            // Type 2 is a video: bind prepares the player and its picture before they are shown,
            // and the title bar moves up to a 13dp top margin.
            if (content.getType() == 2) {
                newsHolder.bind(content);
                newsHolder.card.setVisibility(View.GONE);
                newsHolder.infoBar.setVisibility(View.VISIBLE);
                newsHolder.player.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newsHolder.titleBar.getLayoutParams();
                params.topMargin = DensityUtil.dp2px(context, 13f);
                newsHolder.titleBar.setLayoutParams(params);

                // Counts are reloaded from the playCount preference as a JSON map keyed by content
                // index. These go over the in-memory map, which keeps its zeros for indexes the
                // stored map lacks, and a stored count for this index is shown in titleView.
                if (!TextUtils.isEmpty(AppUtils.getStringPrefOrEmpty("playCount"))) {
                    // The TypeToken lets Gson turn the JSON object's string keys back into Integer
                    // keys, so they match the index lookups below.
                    Type type = new TypeToken<HashMap<Integer, Integer>>() {
                    }.getType();
                    playCounts.putAll(new Gson().fromJson(AppUtils.getStringPrefOrEmpty("playCount"), type));
                    if (playCounts.get(position - 2) != null) {
                        int num = playCounts.get(position - 2);
                        newsHolder.titleView.setText(num + "");
                    }
                }
                // The listener captures this bind's position. On each start it adds one to that
                // index's count, shows it and writes the whole map back to the preference, so a
                // count of 3 becomes 4.
                newsHolder.getVideoController().setVideoStartListener(new TxVideoPlayerController.OnVideoStartListener() {
                    @Override
                    public void onVideoStart() {
                        int num = playCounts.get(position - 2);
                        playCounts.put(position - 2, num + 1);
                        newsHolder.titleView.setText(String.valueOf(playCounts.get(position - 2)));
                        AppUtils.putStringPref("playCount", new Gson().toJson(playCounts));
                    }
                });

            }
            // Only type 1 rows react to taps, opening WebViewActivity with the redirect URL and
            // the title 资讯. Video rows do nothing here.
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.getType() == 1) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("mWebUrl", content.getRedirectUrl());
                        map.put("mTitleStr", "资讯");
                        AppUtils.openActivityWithParams(context, WebViewActivity.class, map, false);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated with the parent but not attached, so the row gets the
        // RecyclerView layout params that LiveViewholder.setVisible casts to.
        if (viewType == ViewType.LIVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fragment_headerview, parent, false);
            return new LiveViewholder(view);
        } else if (viewType == ViewType.GAME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.header_recyclerview, parent, false);
            return new GameViewholder(view);
        } else if (viewType == ViewType.CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_toutiao_view, parent, false);
            NewsViewholder holder = new NewsViewholder(view);
            // Each content holder gets one controller, made here once and reused by every later
            // bind of that holder.
            holder.setVideoController(new TxVideoPlayerController(context));
            return holder;
        } else {
            // getItemViewType returns only the three ViewType values, so this adapter's own types
            // never reach this branch.
            return null;
        }
    }

    public interface OnHeaderClickListener {
        /**
         * cmd tells which header was tapped; the match header sends 2.
         */
        void onClick(int cmd);
    }

    public interface ViewType {
        /**
         * These are distinct values, returned by getItemViewType and matched in
         * onCreateViewHolder.
         */
        int LIVE = 4;
        int GAME = 2;
        int CONTENT = 3;
    }

}
