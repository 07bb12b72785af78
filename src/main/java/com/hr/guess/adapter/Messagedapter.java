/*
 * Feeds a RecyclerView with message rows, each inflated from item_messages. setItems passes the
 * list to the base adapter's setItems and also keeps it in messages, which is the list the count
 * and binding read. Binding fills the title and content and attaches a click handler that opens
 * MessageDetailAc with the tapped MessageBean under the key "data".
 */
package com.hr.guess.adapter;

import app.common.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.MessageViewholder;
import com.hr.guess.model.MessageBean;
import com.hr.guess.view.activity.MessageDetailAc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Messagedapter extends BaseRecycleViewAdapter {

    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    public List<MessageBean> messages = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Messagedapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds a MessageViewholder.
        MessageViewholder viewholder = (MessageViewholder) holder;
        viewholder.title.setText(messages.get(position).getTitle());
        viewholder.content.setText(messages.get(position).getContent());
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object> data = new HashMap<>();
                data.put("data",messages.get(position));
                AppUtils.openActivityWithParams(context, MessageDetailAc.class,data,false);
            }
        });
    }

    @Override
    public MessageViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建View
        View view = LayoutInflater.from(context).inflate(R.layout.item_messages, viewGroup, false);
        return new MessageViewholder(view);
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // The list is kept by reference rather than copied.
        this.messages = items;
    }

}
