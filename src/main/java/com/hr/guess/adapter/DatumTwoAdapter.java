/*
 * Shows a ranking list of Datum.DatumTeam entries below one header row. Position 0 is the header
 * (view type 1, datum_head layout, nothing bound), and each later position p binds team p-1 with
 * name, icon, score and the rank number p. setItems stores the same list in teams as well, so
 * binding can read typed entries.
 */
package com.hr.guess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.DatumTwoViewholder;
import com.hr.guess.model.Datum;

import java.util.ArrayList;
import java.util.List;

public class DatumTwoAdapter extends BaseRecycleViewAdapter{

    public Context context;

    /**
     * After setItems this is the same list object as items; getItemCount reads items while binding
     * reads teams, so the two must stay the same list.
     */
    public List<Datum.DatumTeam> teams = new ArrayList<>();


    @Override
    public void setItems(List items) {
        super.setItems(items);
        this.teams = items;
    }

    public DatumTwoAdapter(Context context){
       super();
        this.context=context;
    }

    // one extra row for the header
    @Override
    public int getItemCount() {
        // With 10 teams the count is 11: one header row plus one row per team.
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewholder) {

        }  else if (holder instanceof DatumTwoViewholder) {
            DatumTwoViewholder viewholder = (DatumTwoViewholder) holder;

            // position - 1 skips the header, so position 1 binds teams.get(0).
            viewholder.title.setText(teams.get(position - 1).getName());
            Glide.with(context).load(teams.get(position -1).getIcon()).placeholder(null).into(viewholder.icon);
            viewholder.subtitle.setText(teams.get(position -1).getScore() + "");

            // Ranks 1 to 3 get white text on rank_bg, and every other rank gets text_subTitle text
            // on a white background, which also resets a recycled holder.
            if (position == 1 || position == 2 || position == 3) {

                viewholder.tag.setText(position + "");
                viewholder.tag.setTextColor(context.getResources().getColor(R.color.white));
                viewholder.tag.setBackgroundResource(R.drawable.rank_bg);
            } else {

                viewholder.tag.setText(position + "");
                viewholder.tag.setTextColor(context.getResources().getColor(R.color.text_subTitle));
                viewholder.tag.setBackgroundResource(R.color.white);
            }


        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 for the header and 2 for team rows.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datum_head, parent, false);
            return new HeadViewholder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_datum_two_list, parent, false);
            return new DatumTwoViewholder(view);

        }

        // getItemViewType returns only 1 or 2, so this line is not reached through the adapter's
        // own types.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else return 2;

    }

    /**
     * Bare holder for the header row; it holds only the inflated datum_head view.
     */
    public static class HeadViewholder extends RecyclerView.ViewHolder {
        public HeadViewholder (@NonNull View itemView){
            super(itemView);
        }
    }


}
