/*
 * Binds MyGuessListBean items, held in the generic base adapter's items list, into rows inflated
 * from item_my_guess_reports. Each row shows the match picture, the time, the game id, a "team VS
 * team" title, a status label, the stake line and the result. Tapping a row starts
 * MyGuessOrderdetailAc with that bean as the MY_GUESS_BEAN extra. The row count comes straight
 * from the items list.
 */
package com.hr.guess.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.MyGuessViewholder;
import com.hr.guess.view.activity.MyGuessOrderdetailAc;
import com.hr.guess.view.bean.MyGuessListBean;

public class MyGuessAdapter extends BaseRecycleViewAdapter<MyGuessListBean,MyGuessViewholder> {


    public Context context;

    public MyGuessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyGuessViewholder holder, final int position) {
        // Declared final so the click listener below can capture it; the listener sends this bean
        // rather than reading the list again by position.
        final MyGuessListBean bean = items.get(position);
        Glide.with(context).load(bean.getMatchPic()).into(holder.icon);
        holder.addTime.setText(bean.getAddTime());
        holder.gameId.setText(bean.getGameId());
        Glide.with(context).load(bean.getMatchPic()).placeholder(R.mipmap.zhanwei).into(holder.icon);
        // A title needs at least two teams. With a null or one-entry team list the title is
        // cleared, so a recycled row does not keep an old match's title.
        if (bean.getTeamList() != null && bean.getTeamList().size() > 1){
            holder.title.setText(bean.getTeamList().get(0).getName()+" VS "+bean.getTeamList().get(1).getName());
        } else {
            holder.title.setText("");
        }
        // Status 0 is pending, 1 guessed right (red), 2 guessed wrong (grey), 3 cancelled, and any
        // other value is shown as pending. Only cases 1 and 2 set a text colour; the others keep
        // the layout's colour, put back here for a recycled row.
        holder.status.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
        switch (bean.getStatus()){
            case 0:
                holder.status.setText("待开奖");
                break;
            case 1:
                holder.status.setText("猜中");
                holder.status.setTextColor(Color.parseColor("#E95454"));
                break;
            case 2:
                holder.status.setText("未猜中");
                holder.status.setTextColor(Color.parseColor("#6B7B8C"));
                break;
            case 3:
                holder.status.setText("竞猜取消");
                break;
            default:
                holder.status.setText("待开奖");
                break;
        }
        holder.betTitle.setText("玩法："+bean.getBetTitle());
        // The stake line reads, for example with fry 100 and odds 1.85, as "投注：100 科豆  @ 1.85".
        holder.stake.setText("投注："+bean.getFry()+" 科豆  @ "+bean.getOdds());
        holder.myGuess.setText("我猜："+bean.getOddsName());
        // TextUtils.isEmpty covers both null and "", and either one shows "结果：-".
        if (!TextUtils.isEmpty(bean.getUnOddsName())){
            holder.result.setText("结果："+bean.getUnOddsName());
        }else {
            holder.result.setText("结果："+"-");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyGuessOrderdetailAc.class);
                // putExtra with a bean needs MyGuessListBean to be Serializable or Parcelable.
                intent.putExtra("MY_GUESS_BEAN",bean);
                context.startActivity(intent);
            }
        });
    }


    @Override
    @NonNull
    public MyGuessViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //创建View
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_guess_reports, viewGroup, false);
        return new MyGuessViewholder(view);
    }


}
