/*
 * Row holder for a head-to-head row: each team's name TextView and one LinearLayout container per
 * team are looked up once, so the adapter can fill them on each bind. Team B's views use
 * group_name1 and group_two.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class AgainstViewholder extends RecyclerView.ViewHolder {
    public TextView teamAName;
    public TextView teamBName;
    public LinearLayout teamAPlayersContainer;
    public LinearLayout teamBPlayersContainer;

    public AgainstViewholder(@NonNull View itemView) {
        super(itemView);
        teamAName = itemView.findViewById(R.id.group_name);
        teamBName = itemView.findViewById(R.id.group_name1);
        teamAPlayersContainer = itemView.findViewById(R.id.group_one);
        teamBPlayersContainer = itemView.findViewById(R.id.group_two);
    }
}
