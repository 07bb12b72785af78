package com.hr.guess.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;

public class ContentViewholder extends RecyclerView.ViewHolder {
    protected ContentViewholder() {
        super(null);

    }
}
