package com.hr.guess.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses can construct this holder, because the constructor is protected. They pass the
 * row's view, which RecyclerView.ViewHolder requires.
 */
public class BannerViewholder extends RecyclerView.ViewHolder {
    protected BannerViewholder(@NonNull View itemView) {
        super(itemView);

    }
}
