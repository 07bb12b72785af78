/*
 * Holds one TextView, found by the header id when the holder is built, for an adapter to set as
 * the row title.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class CombatViewholder extends RecyclerView.ViewHolder{
    public TextView title;
    public CombatViewholder(@NonNull View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.header);
    }
}
