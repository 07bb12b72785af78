/*
 * Binds Datum.GamesListBean match rows. Each row gets a date header when the day part of the begin
 * time changes, an hours:minutes start time and a best-of label, then logos, names and scores for
 * one or two teams. Team data is optional here: an empty, null or single-team list is handled
 * without indexing past the end.
 */
package com.hr.guess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.DatumOneViewholder;
import com.hr.guess.model.Datum;

public class DatumOneAdapter extends BaseRecycleViewAdapter<Datum.GamesListBean,DatumOneViewholder>{

    public Context context;
    public DatumOneAdapter(Context context){
        super();
        this.context=context;
    }

    @Override
    public void onBindViewHolder(@NonNull DatumOneViewholder holder, int position) {

        Datum.GamesListBean item = this.items.get(position);


        if (position==0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getBeginTime());
        }else {
            // Only the part before the first space is compared, so rows on the same day share a
            // single header on the first of them.
            String[] previousDt = this.items.get(position - 1).getBeginTime().split(" ");
            String[] currentDt = item.getBeginTime().split(" ");
            if(previousDt[0].equals(currentDt[0])){
                holder.title.setVisibility(View.GONE);
            }else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getBeginTime());
            }
        }

        String beginTime = item.getBeginTime();

        String[] dateTime = beginTime.split(" ");

        // dateTime[1] requires a space in the begin time; "18:30:00" yields the hours "18" and
        // minutes "30", shown as "18:30".
        String[] times = dateTime[1].split(":");

        holder.startTime.setText(times[0] + ":" +times[1]);
        holder.bestOf.setText("bo" + item.getBo());

        // Returning here after setting the time and best-of fields leaves the logo, name and score
        // views with whatever this holder last showed.
        if (item.getTeamsList() == null || item.getTeamsList().size() == 0) {
            return;
        }

        // With a single team only the left side is filled, and the right-side views are not
        // touched.
        if (item.getTeamsList().size()==1){
            holder.loadImage(context,item.getTeamsList().get(0).getIcon(),holder.leftLogo);
            holder.leftName.setText(item.getTeamsList().get(0).getName());
            // Concatenating "" turns the score into a String, so a score of 2 is shown as "2"; if
            // the score is an int, this keeps setText from treating it as a resource id.
            holder.leftScore.setText(item.getTeamsList().get(0).getTeamScore() + "");


        } else {
            holder.loadImage(context,item.getTeamsList().get(0).getIcon(),holder.leftLogo);
            holder.leftName.setText(item.getTeamsList().get(0).getName());
            holder.loadImage(context,item.getTeamsList().get(1).getIcon(),holder.rightLogo);
            holder.rightName.setText(item.getTeamsList().get(1).getName());
            holder.leftScore.setText(item.getTeamsList().get(0).getTeamScore() + "");
            holder.rightScore.setText(item.getTeamsList().get(1).getTeamScore() + "");
        }



    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public DatumOneViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view_datum_one_list, parent, false);
        return new DatumOneViewholder(view);

    }



}
