/*
 * Row holder for team A's future heading: one TextView with id title, found once; all four group
 * heading holders share that id.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class GroupAFutureViewholder extends RecyclerView.ViewHolder {
    public TextView teamAFutureTitle;

    public GroupAFutureViewholder(@NonNull View itemView) {
        super(itemView);
        teamAFutureTitle = itemView.findViewById(R.id.title);
    }
}
