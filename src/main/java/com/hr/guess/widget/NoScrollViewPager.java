/*
 * A ViewPager that ignores touch and changes page only through setCurrentItem, which always jumps
 * without animation.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    // 滑动
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll tells parents, and any touch code that checks
        // canScrollHorizontally, that this pager cannot be dragged.
        return false;
    }

    // Swipes go to the pages and never turn them; only setCurrentItem changes the page.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves touches that reach the pager unconsumed, so they go back up to
        // its parent.
        return false;
    }

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }
}
