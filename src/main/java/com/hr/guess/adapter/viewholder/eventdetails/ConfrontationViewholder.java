/*
 * Row holder for a two-team wins row: name and win TextViews for each side, found once at
 * creation. Team B's ids are team A's with a 1 suffix.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class ConfrontationViewholder extends RecyclerView.ViewHolder {
    public TextView teamAName;
    public TextView teamBName;
    public TextView teamAWin;
    public TextView teamBWin;

    public ConfrontationViewholder(@NonNull View itemView) {
        super(itemView);
        teamAName = itemView.findViewById(R.id.group_name);
        teamBName = itemView.findViewById(R.id.group_name1);
        teamAWin = itemView.findViewById(R.id.group_win);
        teamBWin = itemView.findViewById(R.id.group_win1);
    }
}
