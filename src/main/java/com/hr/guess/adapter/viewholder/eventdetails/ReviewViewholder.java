/*
 * Row holder for a two-team review row with four TextViews per side (name, natural, restrain and
 * streak), all found once at creation. Each team B id is the team A id with a 1 suffix, e.g.
 * group_restrain1. The streak views use the group_continue_win ids, and findViewById leaves a
 * field null if the layout lacks its id.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class ReviewViewholder extends RecyclerView.ViewHolder {
    public TextView teamAName;
    public TextView teamBName;
    public TextView teamANatural;
    public TextView teamBNatural;
    public TextView teamARestrain;
    public TextView teamBRestrain;
    public TextView teamAStreak;
    public TextView teamBStreak;

    public ReviewViewholder(@NonNull View itemView) {
        super(itemView);
        teamAName = itemView.findViewById(R.id.group_name);
        teamBName = itemView.findViewById(R.id.group_name1);
        teamANatural = itemView.findViewById(R.id.group_natural);
        teamBNatural = itemView.findViewById(R.id.group_natural1);
        teamARestrain = itemView.findViewById(R.id.group_restrain);
        teamBRestrain = itemView.findViewById(R.id.group_restrain1);
        teamAStreak = itemView.findViewById(R.id.group_continue_win);
        teamBStreak = itemView.findViewById(R.id.group_continue_win1);
    }
}
