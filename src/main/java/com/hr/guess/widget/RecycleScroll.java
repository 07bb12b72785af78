/*
 * A RecyclerView subclass that adds no behaviour: each constructor passes straight to
 * RecyclerView, so the class acts like the base class under its own name in layouts.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleScroll extends RecyclerView {


    public RecycleScroll(@NonNull Context context) {
        super(context);
    }

    public RecycleScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleScroll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
