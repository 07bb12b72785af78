/*
 * Caches four row views, each found once by id, so binders set them with no repeated lookups.
 * title is item_maintain_name, subtitle is item_maintain_type, tag is item_maintain_plan and icon
 * is the icon view.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class DatumTwoViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView tag;
    public ImageView icon;


    public DatumTwoViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.item_maintain_name);
        subtitle = itemView.findViewById(R.id.item_maintain_type);
        icon = itemView.findViewById(R.id.icon);
        tag = itemView.findViewById(R.id.item_maintain_plan);
    }
}
