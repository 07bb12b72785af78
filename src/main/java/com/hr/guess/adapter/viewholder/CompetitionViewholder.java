/*
 * Caches the views of a match row, found once by id in the constructor. loadImage lets binders
 * fill the logos or the avatar through Glide.
 */
package com.hr.guess.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;

/**
 * Fields are bound by id, not by name. leftName and rightName are the item_league_score views,
 * startTime is the score view and tag is the service view.
 */
public class CompetitionViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView leftLogo;
    public ImageView rightLogo;
    public TextView leftScore;
    public TextView rightScore;
    public TextView startTime;
    public TextView status;
    public TextView tag;
    public ImageView avatar;
    public TextView leftName;
    public TextView rightName;
    public TextView bestOf;

    public CompetitionViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.header);
        subtitle = itemView.findViewById(R.id.subtitle);
        leftLogo = itemView.findViewById(R.id.item_league_logo_l);
        rightLogo = itemView.findViewById(R.id.item_league_logo_r);
        leftName = itemView.findViewById(R.id.item_league_score_l);
        rightName = itemView.findViewById(R.id.item_league_score_r);
        startTime=itemView.findViewById(R.id.score);
        avatar = itemView.findViewById(R.id.img);
        // bestOf is the start view, avatar is the img view, and leftScore and rightScore are the
        // left and right views.
        bestOf = itemView.findViewById(R.id.start);
        tag=itemView.findViewById(R.id.service);
        leftScore=itemView.findViewById(R.id.left);
        rightScore=itemView.findViewById(R.id.right);
        status = itemView.findViewById(R.id.status);
    }

    /**
     * Glide loads url into the given view and shows head_ic until it arrives. The request follows
     * the lifecycle of context, and view can be any ImageView, not only one of this holder's.
     */
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.mipmap.head_ic).into(view);
    }

}
