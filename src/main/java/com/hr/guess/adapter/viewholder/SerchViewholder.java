/*
 * Caches the views of a search result match row, found once by id in the constructor, including
 * the left_box and right_right containers. loadImage fills logos or the avatar through Glide.
 */
package com.hr.guess.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;

public class SerchViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public LinearLayout leftBox;
    public LinearLayout rightBox;
    public ImageView leftLogo;
    public ImageView rightLogo;
    public TextView matchStatus;
    public TextView extra;
    public TextView score;
    public TextView status;
    public TextView tag;
    public ImageView avatar;
    public TextView startTime;
    public TextView relativeTime;
    public TextView leftTeamName;
    public TextView rightTeamName;
    public TextView bestOf;

    public SerchViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.header);
        subtitle = itemView.findViewById(R.id.subtitle);
        leftLogo = itemView.findViewById(R.id.item_league_logo_l);
        rightLogo = itemView.findViewById(R.id.item_league_logo_r);
        // Fields are bound by id, not by name: startTime and relativeTime are the
        // item_league_score views, and the team names are team_name and team_name1. status is tag,
        // extra is online, tag is service, matchStatus is status and rightBox is right_right.
        startTime = itemView.findViewById(R.id.item_league_score_l);
        relativeTime = itemView.findViewById(R.id.item_league_score_r);
        leftTeamName = itemView.findViewById(R.id.team_name);
        rightTeamName = itemView.findViewById(R.id.team_name1);
        score = itemView.findViewById(R.id.score);
        avatar = itemView.findViewById(R.id.img);
        bestOf = itemView.findViewById(R.id.start);
        status = itemView.findViewById(R.id.tag);
        extra = itemView.findViewById(R.id.online);
        tag = itemView.findViewById(R.id.service);
        matchStatus = itemView.findViewById(R.id.status);
        leftBox = itemView.findViewById(R.id.left_box);
        rightBox = itemView.findViewById(R.id.right_right);
    }

    /**
     * Glide loads url into the given view with head_ic until it arrives, and the request follows
     * the lifecycle of context.
     */
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.mipmap.head_ic).into(view);
    }

}
