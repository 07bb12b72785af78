/*
 * Binds games into volleyball rows, setting only the header above each row. Items come from the
 * base class and must already be in display order, since each row is compared with the one before
 * it.
 */
package com.hr.guess.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.VolleyballViewholder;
import com.hr.guess.model.home.GamesListBean;

public class VolleyballAdapter extends BaseRecycleViewAdapter<GamesListBean, VolleyballViewholder> {

    @Override
    public void onBindViewHolder(@NonNull VolleyballViewholder holder, int position) {
        GamesListBean gamesListBean = items.get(position);
        // The first row always shows a header, since it has no previous row to compare with.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(gamesListBean.getBeginTime());
        } else {
            // The whole beginTime strings are compared, not just the date part. A header is hidden
            // only when two adjacent rows have exactly the same beginTime, so two games on one day
            // at different times both get a header.
            String previousTime = items.get(position - 1).getBeginTime();
            String currentTime = gamesListBean.getBeginTime();
            if (previousTime.equals(currentTime)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(gamesListBean.getBeginTime());
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VolleyballViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_volleyball, parent, false);
        return new VolleyballViewholder(view);
    }
}
