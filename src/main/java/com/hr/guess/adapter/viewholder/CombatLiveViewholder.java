/*
 * Caches a live row's rounded image, title, subtitle and icon, each found once by its live_* id
 * when the holder is built. Binding code then sets them with no further lookups.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CombatLiveViewholder extends RecyclerView.ViewHolder {
    public RoundedImageView image;
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    public CombatLiveViewholder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.live_img);
        title = itemView.findViewById(R.id.live_title);
        subtitle = itemView.findViewById(R.id.live_subtitle);
        icon = itemView.findViewById(R.id.live_icon);
    }

}
