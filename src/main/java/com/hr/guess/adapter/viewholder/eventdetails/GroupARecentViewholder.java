/*
 * Row holder for team A's recent heading, one TextView with id title found at creation; only the
 * field name differs from the other heading holders.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class GroupARecentViewholder extends RecyclerView.ViewHolder {
    public TextView teamARecentTitle;

    public GroupARecentViewholder(@NonNull View itemView) {
        super(itemView);
        teamARecentTitle = itemView.findViewById(R.id.title);
    }
}
