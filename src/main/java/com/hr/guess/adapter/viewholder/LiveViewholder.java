/*
 * Holds the live header's grid and can collapse the whole header when there is nothing to show.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.hr.guess.widget.HeaderGridView;

public class LiveViewholder extends RecyclerView.ViewHolder {
    public HeaderGridView liveGrid;

    public LiveViewholder(@NonNull View itemView) {
        super(itemView);
        liveGrid = itemView.findViewById(R.id.headerGrid);
    }
    /**
     * Hiding sets GONE and zero width and height so the row takes no space; showing restores
     * wrap-content height and full width. The cast holds when itemView was inflated with a
     * RecyclerView parent, because its params are then RecyclerView.LayoutParams.
     */
    public void setVisible(boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
