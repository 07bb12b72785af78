/*
 * Row holder for team B's recent heading: the TextView with id title, found once so binding needs
 * no view lookup.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class GroupBRecentViewholder extends RecyclerView.ViewHolder {
    public TextView teamBRecentTitle;

    public GroupBRecentViewholder(@NonNull View itemView) {
        super(itemView);
        teamBRecentTitle = itemView.findViewById(R.id.title);
    }
}
