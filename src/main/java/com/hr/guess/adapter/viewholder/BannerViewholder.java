package com.hr.guess.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses can construct this holder, because the constructor is protected.
 */
public class BannerViewholder extends RecyclerView.ViewHolder {
    protected BannerViewholder() {
        super(null);

    }
}
