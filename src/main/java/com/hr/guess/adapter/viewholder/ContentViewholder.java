/*
 * Bare row holder with no views of its own; its protected constructor limits creation to
 * subclasses and this package.
 */
package com.hr.guess.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ContentViewholder extends RecyclerView.ViewHolder {
    protected ContentViewholder(@NonNull View itemView) {
        super(itemView);

    }
}
