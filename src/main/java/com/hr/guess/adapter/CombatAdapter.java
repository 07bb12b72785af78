/*
 * Binds GamesListBean rows for a combat list but fills only the title header. The header shows the
 * begin time on the first row and on every row whose full begin-time string differs from the one
 * before it.
 */
package com.hr.guess.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.CombatViewholder;
import com.hr.guess.model.home.GamesListBean;

public class CombatAdapter extends BaseRecycleViewAdapter<GamesListBean, CombatViewholder> {

    @Override
    public void onBindViewHolder(@NonNull CombatViewholder holder, int position) {

        GamesListBean item = this.items.get(position);

        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getBeginTime());
        } else {

            // The whole begin-time string is compared, not just the day part. Two items on the
            // same day with different times therefore each get a header, while identical times
            // share one.
            if (this.items.get(position - 1).getBeginTime().equals(item.getBeginTime())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getBeginTime());
            }

        }


    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public CombatViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_combat_list, parent, false);
        return new CombatViewholder(view);

    }
}
