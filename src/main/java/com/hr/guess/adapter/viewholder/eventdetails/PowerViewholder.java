/*
 * Row holder comparing two teams' power: name and power TextViews per side, found once. Team B's
 * ids are team A's with a 1 suffix, e.g. group_teamFight1.
 */
package com.hr.guess.adapter.viewholder.eventdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class PowerViewholder extends RecyclerView.ViewHolder {
    public TextView teamAName;
    public TextView teamBName;
    public TextView teamAPower;
    public TextView teamBPower;

    public PowerViewholder(@NonNull View itemView) {
        super(itemView);
        teamAName = itemView.findViewById(R.id.group_name);
        teamBName = itemView.findViewById(R.id.group_name1);
        teamAPower = itemView.findViewById(R.id.group_teamFight);
        teamBPower = itemView.findViewById(R.id.group_teamFight1);
    }
}
