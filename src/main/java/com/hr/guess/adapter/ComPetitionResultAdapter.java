/*
 * Binds match-result rows from GamesListBean items. Each row shows a date header only when the day
 * part of the begin time changes, plus both teams' logos, names and scores, the match picture, the
 * best-of label and the start time. Tapping a row opens EventDetailsActivity with the item under
 * the "teamList" key.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.CompetitionViewholder;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.view.activity.EventDetailsActivity;

import java.util.HashMap;

public class ComPetitionResultAdapter extends BaseRecycleViewAdapter<GamesListBean, CompetitionViewholder> {


    public Context context;

    public ComPetitionResultAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull CompetitionViewholder holder, int position) {

        // The subtitle is read straight from the list before item is fetched; both reads use the
        // same position, so they refer to the same item.
        holder.subtitle.setText(this.items.get(position).getMatchName());
        GamesListBean item = this.items.get(position);
        // show the date header only when the day changes from the previous item
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getBeginTime());
        } else {
            // Only the text before the first space is compared, so consecutive rows on the same
            // day share one header, which is shown on the first of them.
            String[] previousDt = this.items.get(position - 1).getBeginTime().split(" ");
            String[] currentDt = item.getBeginTime().split(" ");
            if (previousDt[0].equals(currentDt[0])) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getBeginTime());
            }
        }

        // Only a HaveRoll of exactly 1 shows the status view; any other value hides it, which also
        // resets a recycled holder.
        if (item.getHaveRoll() == 1) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // Teams are read at indexes 0 and 1 without a size check, so each item needs at least two
        // teams: index 0 fills the left side and index 1 the right.
        holder.loadImage(context, item.getTeamsList().get(0).getIcon(), holder.leftLogo);
        holder.loadImage(context, item.getTeamsList().get(1).getIcon(), holder.rightLogo);
        holder.leftName.setText(item.getTeamsList().get(0).getName());
        holder.rightName.setText(item.getTeamsList().get(1).getName());
        holder.tag.setText(item.getGameId());
        // A Bo value of 3 is shown as "bo3".
        holder.bestOf.setText("bo" + item.getBo());
        String beginTime = item.getBeginTime();
        String[] dateTime = beginTime.split(" ");
        // dateTime[1] needs a space in the begin time, and the first two colon-separated fields
        // give hours and minutes, so "18:30:00" is shown as "18:30".
        String[] times = dateTime[1].split(":");

        holder.startTime.setText(times[0] + ":" + times[1]);
        holder.loadImage(context,item.getMatchPic(),holder.avatar);
        holder.leftScore.setText(item.getTeamsList().get(0).getScore());
        holder.rightScore.setText(item.getTeamsList().get(1).getScore());
       // The listener captures position at bind time and looks the item up in items when tapped.
       // This adapter passes true as the last argument, whereas EsportAdapter passes false.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               HashMap<String,Object>map=new HashMap<>();
               map.put("teamList",items.get(position));
               AppUtils.openActivityWithParams(context, EventDetailsActivity.class, map, true);

           }
       });

    }

    @NonNull
    @Override
    public CompetitionViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached to the parent here because RecyclerView adds the returned
        // holder's view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition_result_list, parent, false);
        return new CompetitionViewholder(view);


    }


}
