/*
 * Turns a list of game records into search result rows, each showing the two teams, a status
 * badge, a start time and a time relative to now. A date header appears above a row only where the
 * date changes from the row above. Because the header depends on the previous item, the list must
 * already be in display order. Tapping a row opens EventDetailsActivity with that row's record
 * under the key teamList.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;
import app.common.DurationUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.SerchViewholder;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.view.activity.EventDetailsActivity;

import java.util.HashMap;
import java.util.List;

public class SerchAdapter extends BaseRecycleViewAdapter<GamesListBean, SerchViewholder> {

    /**
     * Used for image loading, resource colors and starting the details screen from a row click.
     */
    public Context context;

    public SerchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public List getItems() {
        return super.getItems();
    }

    @NonNull
    @Override
    public SerchViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_serch_layout, parent, false);
        return new SerchViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SerchViewholder holder, int position) {
        holder.subtitle.setText(items.get(position).getMatchName());
        GamesListBean gamesListBean = items.get(position);
        // The header text is the full beginTime, but whether it shows depends only on the part
        // before the first space. For example, two adjacent rows that share a date but start at
        // different hours give the second row no header.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(gamesListBean.getBeginTime());
        } else {
            // Here and below, beginTime must contain a space: index 0 of the split is the date and
            // index 1 the time.
            String[] previousDt = items.get(position - 1).getBeginTime().split(" ");
            String[] currentDt = gamesListBean.getBeginTime().split(" ");
            if (previousDt[0].equals(currentDt[0])) {//如果这次日期和上次日期一样则隐藏头文件
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(gamesListBean.getBeginTime());
            }
        }
        // Team 0 fills the left side and team 1 the right, so teamsList needs at least two
        // entries.
        String localLogo = gamesListBean.getTeamsList().get(0).getIcon();
        holder.loadImage(context, localLogo, holder.leftLogo);
        String visitLogo = gamesListBean.getTeamsList().get(1).getIcon();
        holder.loadImage(context, visitLogo, holder.rightLogo);
        holder.leftTeamName.setText(gamesListBean.getTeamsList().get(0).getName());
        holder.rightTeamName.setText(gamesListBean.getTeamsList().get(1).getName());

        holder.tag.setText(gamesListBean.getGameId());
        holder.bestOf.setText("bo" + gamesListBean.getBo());
        if (gamesListBean.getHaveRoll() == 1) {
            holder.extra.setVisibility(View.VISIBLE);
        } else {
            holder.extra.setVisibility(View.GONE);
        }
        // Both boxes are reset before the branches because holders are reused between rows; each
        // branch then leaves exactly one box visible.
        holder.leftBox.setVisibility(View.GONE);
        holder.rightBox.setVisibility(View.GONE);
        // A limitBet of 0 takes priority over gameStatus: the badge gets its own text, grey color
        // and background whatever the status is.
        if (gamesListBean.getLimitBet() == 0) {
            holder.status.setText("封盘");
            holder.status.setTextColor(context.getResources().getColor(R.color.white_4));
            holder.status.setBackgroundResource(R.drawable.shape_16);
            holder.leftBox.setVisibility(View.VISIBLE);
            holder.rightBox.setVisibility(View.GONE);
        } else {
            holder.leftBox.setVisibility(View.VISIBLE);
            holder.rightBox.setVisibility(View.GONE);
            holder.status.setTextColor(Color.parseColor("#AD8B6C"));
            // gameStatus is compared as a string; "2" swaps to rightBox and, unlike the other
            // cases, sets no badge text or background.
            switch (gamesListBean.getGameStatus()) {
                case "0":
                    holder.status.setText("+" + gamesListBean.getPlayNum() + "玩法");
                    holder.status.setBackgroundResource(R.drawable.shape_15);
                    break;
                case "1":
                    holder.status.setText("进行中");
                    holder.status.setBackgroundResource(R.drawable.shape_13);
                    break;
                case "2":
                    holder.leftBox.setVisibility(View.GONE);
                    holder.rightBox.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.status.setText("未开始");
                    break;
            }
        }
        // For a time part of 18:30:00, times is {18, 30, 00} and the label shows 18:30; the time
        // must contain at least one colon.
        String[] dateTime = gamesListBean.getBeginTime().split(" ");
        String[] times = dateTime[1].split(":");
        holder.startTime.setText(times[0]+":"+times[1]);

        holder.loadImage(context, gamesListBean.getMatchPic(), holder.avatar);
        // Hours and minutes are read from DurationUtils right after each calcTimeDiff call. Each
        // positive result sets relativeTime, with hours included only when they are above zero. If
        // both calls return a positive value, the second one's text replaces the first.
        long warnTime = DurationUtils.calcTimeDiff(gamesListBean.getBeginTime(), true);
        if (warnTime > 0) {
            if (DurationUtils.getHours() > 0l) {
                holder.relativeTime.setText(DurationUtils.getHours() + "小时" + DurationUtils.getMinutes() + "分钟后");
            } else {
                holder.relativeTime.setText(DurationUtils.getMinutes() + "分钟后");
            }
        }
        long millisSinceStart = DurationUtils.calcTimeDiff(gamesListBean.getBeginTime(), false);
        if (millisSinceStart > 0) {
            if (DurationUtils.getHours() > 0l) {
                holder.relativeTime.setText(DurationUtils.getHours() + "小时" + DurationUtils.getMinutes() + "分钟前");
            } else {
                holder.relativeTime.setText(DurationUtils.getMinutes() + "分钟前");
            }
        }
        // The click reads items again with the position captured at bind time, so whatever sits at
        // that index when tapped is what gets passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap hashMap = new HashMap();
                hashMap.put("teamList", items.get(position));
                AppUtils.openActivityWithParams(context, EventDetailsActivity.class, hashMap, true);
            }
        });
    }
}
