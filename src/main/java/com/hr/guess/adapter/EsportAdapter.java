/*
 * Binds GamesListBean rows for the esports list and opens EventDetailsActivity on tap with the
 * item and tabIndex 1. Besides the header, logos and times, each row shows a roll marker and a
 * betting status chosen first by LimitBet and then by GameStatus. The item view's tag also records
 * which header case applied to the row.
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
import com.hr.guess.adapter.viewholder.EsportViewholder;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.view.activity.EventDetailsActivity;

import java.util.HashMap;

/**
 * Match rows with a date header, team logos, bet status and the start time relative to now.
 */
public class EsportAdapter extends BaseRecycleViewAdapter<GamesListBean, EsportViewholder> {


    public Context context;

    public EsportAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull EsportViewholder holder, int position) {

        holder.subtitle.setText(this.items.get(position).getMatchName());
        GamesListBean item = this.items.get(position);


        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getBeginTime());
            // The tag records the header case: 1 for the first row, 2 for a row that starts a new
            // day, and 3 for a row that continues the previous day. Nothing in this adapter reads
            // it back.
            holder.itemView.setTag(1);
        } else {
            String[] previousDt = this.items.get(position - 1).getBeginTime().split(" ");
            String[] currentDt = item.getBeginTime().split(" ");
            // Only the day part before the first space is compared, so rows on the same day share
            // one header.
            if (previousDt[0].equals(currentDt[0])) {
                holder.title.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getBeginTime());
                holder.itemView.setTag(2);
            }
        }

        // Teams are read at indexes 0 and 1 without a size check, so each item needs at least two
        // teams: left from index 0, right from index 1.
        holder.loadImage(context,item.getTeamsList().get(0).getIcon(),holder.leftLogo);
        holder.loadImage(context,item.getTeamsList().get(1).getIcon(),holder.rightLogo);
        holder.leftTeamName.setText(item.getTeamsList().get(0).getName());
        holder.rightTeamName.setText(item.getTeamsList().get(1).getName());
        holder.tag.setText(item.getGameId());

        // Only a HaveRoll of 1 shows the extra view; any other value hides it.
        if (item.getHaveRoll() == 1) {
            holder.extra.setVisibility(View.VISIBLE);
        } else {
            holder.extra.setVisibility(View.GONE);
        }
        holder.bestOf.setText("bo" + item.getBo());


        // A LimitBet of 0 shows the closed label in mainColor on play_bg_gray. Any other value
        // sets the fixed text color #AD8B6C and picks the text and background from GameStatus.
        if (item.getLimitBet() == 0) {
            //未开盘
            holder.status.setText("封盘");
            holder.status.setTextColor(context.getResources().getColor(R.color.mainColor));
            holder.status.setBackgroundResource(R.drawable.play_bg_gray);
        } else {
            //已开盘
            holder.status.setTextColor(Color.parseColor("#AD8B6C"));
            // GameStatus is matched as a string. "0" shows the play count, so a PlayNum of 5 gives
            // "+5玩法"; "1" and "2" show fixed labels. Case "2" and the default set no background,
            // so they keep the background last set on this holder.
            switch (item.getGameStatus()) {
                case "0":
                    holder.status.setText("+" + item.getPlayNum() + "玩法");

                    holder.status.setBackgroundResource(R.drawable.paly_bg);
                    break;
                case "1":
                   holder.status.setText("进行中");
                        holder.status.setBackgroundResource(R.drawable.will_bg);


                    break;
                case "2":
                   holder.status.setText("已结束");

                    break;
                default:
                     holder.status.setText("未开始");;
            }
        }

        // dateTime[1] requires a space between the date and time parts; "18:30:00" becomes
        // "18:30".
        String beginTime = item.getBeginTime();
        String[] dateTime = beginTime.split(" ");
        String[] times = dateTime[1].split(":");
        // The start time shows as hours:minutes.
        holder.startTime.setText(times[0] + ":" +times[1]);

        holder.loadImage(context,item.getMatchPic(),holder.avatar );

        // A positive diff with true is shown as time remaining ("…后"), and with false as time
        // elapsed ("…前"). Days, hours and minutes are read from DurationUtils static getters right
        // after each calcTimeDiff call, so that call has to come first. If neither diff is
        // positive, relativeTime is left unchanged.
        if (DurationUtils.calcTimeDiff(item.getBeginTime(), true) > 0) {

            if (DurationUtils.getDays() > 0) {
                // With 1 day, 2 hours and 5 minutes left, this shows "1天2小时5分钟后"; when days are 0
                // the day part is dropped, and when hours are 0 too only the minutes remain.
                holder.relativeTime.setText(DurationUtils.getDays() + "天"+DurationUtils.getHours()+"小时"+DurationUtils.getMinutes() + "分钟后");
            } else if (DurationUtils.getHours() > 0) {
                holder.relativeTime.setText(DurationUtils.getHours()+"小时"+DurationUtils.getMinutes() + "分钟后");
            } else {
                holder.relativeTime.setText(DurationUtils.getMinutes() + "分钟后");
            }

        }
        // Both checks run in turn, so if both diffs were positive, the elapsed text written here
        // would replace the remaining-time text.
        if (DurationUtils.calcTimeDiff(item.getBeginTime(), false) > 0) {
            if (DurationUtils.getDays() > 0) {
                holder.relativeTime.setText(DurationUtils.getDays() + "天"+DurationUtils.getHours()+"小时"+DurationUtils.getMinutes() + "分钟前");
            } else if (DurationUtils.getHours() > 0) {
                holder.relativeTime.setText(DurationUtils.getHours()+"小时"+DurationUtils.getMinutes() + "分钟前");
            } else {
                holder.relativeTime.setText(DurationUtils.getMinutes() + "分钟前");
            }


        }



        // The listener captures position at bind time; tabIndex 1 is passed with the item, and the
        // last argument is false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("teamList", items.get(position));
                map.put("tabIndex",1);
                AppUtils.openActivityWithParams(context, EventDetailsActivity.class, map, false);


            }
        });




    }

    @NonNull
    @Override
    public EsportViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching, since RecyclerView adds the holder's view to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_esport_list, parent, false);
        return new EsportViewholder(view);


    }


}
