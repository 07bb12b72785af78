/*
 * Row holder with one TextView, id title, looked up once at creation so each later bind reuses it.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class VolleyballViewholder extends RecyclerView.ViewHolder {
    public TextView title;

    public VolleyballViewholder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
