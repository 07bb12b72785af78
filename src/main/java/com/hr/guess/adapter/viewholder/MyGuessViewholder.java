/*
 * Caches the ten views of a guess record row, each found once by id in the constructor, for an
 * adapter to fill on bind.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class MyGuessViewholder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView myGuess;
    public TextView status;
    public TextView betTitle;
    public TextView stake;
    public TextView addTime;
    public TextView gameId;
    public TextView result;
    public MyGuessViewholder(@NonNull View itemView) {
        super(itemView);
        icon=itemView.findViewById(R.id.my_madol_icon);
        title=itemView.findViewById(R.id.my_modal_title);
        subtitle=itemView.findViewById(R.id.my_modal_subtitle);
        // Fields are bound by id, not by name: addTime is my_modal_left, gameId is my_modal_rith,
        // betTitle is my_modal_left_num, stake is my_modal_rith_num and myGuess is my_modal_time.
        addTime=itemView.findViewById(R.id.my_modal_left);
        gameId=itemView.findViewById(R.id.my_modal_rith);
        betTitle=itemView.findViewById(R.id.my_modal_left_num);
        stake=itemView.findViewById(R.id.my_modal_rith_num);
        myGuess=itemView.findViewById(R.id.my_modal_time);
        status=itemView.findViewById(R.id.my_modal_status);
        result=itemView.findViewById(R.id.my_modal_result);
    }
}
