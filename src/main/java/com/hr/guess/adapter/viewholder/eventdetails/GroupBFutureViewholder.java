/*
 * Row holder for team B's future heading; like the other heading holders it finds the TextView
 * with id title once, at creation.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class GroupBFutureViewholder extends RecyclerView.ViewHolder {
    public TextView teamBFutureTitle;

    public GroupBFutureViewholder(@NonNull View itemView) {
        super(itemView);
        teamBFutureTitle = itemView.findViewById(R.id.title);
    }
}
