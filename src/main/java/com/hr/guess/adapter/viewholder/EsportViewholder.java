/*
 * Caches the views of an esports match row, each found once by id in the constructor. loadImage
 * loads logos or avatars through Glide into whatever ImageView the caller passes.
 */
package com.hr.guess.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.App;
import com.hr.guess.R;

public class EsportViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView leftLogo;
    public ImageView rightLogo;
    public TextView leftTeamName;
    public TextView rightTeamName;
    public TextView extra;
    public TextView status;
    public TextView tag;
    public ImageView avatar;
    public TextView startTime;
    public TextView relativeTime;
    public TextView bestOf;

    /**
     * Fields are bound by id, not by name. The team names are the item_league_score views,
     * startTime is score, relativeTime is online, status is tag, and extra is status.
     */
    public EsportViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.header);
        subtitle = itemView.findViewById(R.id.subtitle);
        leftLogo = itemView.findViewById(R.id.item_league_logo_l);
        rightLogo = itemView.findViewById(R.id.item_league_logo_r);
        leftTeamName = itemView.findViewById(R.id.item_league_score_l);
        rightTeamName = itemView.findViewById(R.id.item_league_score_r);
        startTime = itemView.findViewById(R.id.score);
        avatar = itemView.findViewById(R.id.img);
        // bestOf is the start view, avatar is the img view and tag is the service view.
        bestOf = itemView.findViewById(R.id.start);
        status = itemView.findViewById(R.id.tag);
        relativeTime = itemView.findViewById(R.id.online);
        tag = itemView.findViewById(R.id.service);
        extra = itemView.findViewById(R.id.status);
    }

    /**
     * The context argument is not used. Glide is given the application context, so the request is
     * not bound to an activity or fragment lifecycle. head_ic fills the view until the image
     * arrives, and dontAnimate shows it with no fade.
     */
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(App.getAppContext())
                .load(url)
                .placeholder(R.mipmap.head_ic).dontAnimate().into(view);
    }
}
