package com.hr.guess.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;

/**
 * startTime is the score view, and leftName and rightName are the item_league_score views. Match
 * layout changes against the ids.
 */
public class DatumOneViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView startTime;
    public ImageView leftLogo;
    public ImageView rightLogo;
    public TextView leftScore;
    public TextView rightScore;
    public TextView leftName;
    public TextView rightName;
    public TextView bestOf;
    public DatumOneViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.header);
        startTime = itemView.findViewById(R.id.score);
        bestOf = itemView.findViewById(R.id.start);
        leftLogo = itemView.findViewById(R.id.item_league_logo_l);
        rightLogo = itemView.findViewById(R.id.item_league_logo_r);
        leftName = itemView.findViewById(R.id.item_league_score_l);
        rightName= itemView.findViewById(R.id.item_league_score_r);
        leftScore=itemView.findViewById(R.id.left);
        rightScore=itemView.findViewById(R.id.right);

    }

    public void loadImage(Context context, String url, ImageView view) {
        // An empty or null URL drops any load still running for the view and clears it, so a
        // recycled view shows no previous team's picture.
        if (TextUtils.isEmpty(url)) {
            Glide.clear(view);
            view.setImageDrawable(null);
            return;
        }
        // With no placeholder, the old image stays until the new one arrives.
        Glide.with(context).load(url).placeholder(null).into(view);
    }
}
