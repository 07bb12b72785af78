/*
 * Holds a message row's title and content TextViews, found by the item_message_title and
 * item_message_content ids when the holder is built.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hr.guess.R;

public class MessageViewholder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView content;
    public MessageViewholder(@NonNull View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.item_message_title);
        content=itemView.findViewById(R.id.item_message_content);
    }
}
