/*
 * Decides, per gesture, whether the parent may take over the touch stream. On ACTION_DOWN it
 * records the start point and forbids interception. On mostly vertical moves it lets the parent
 * intercept only once this list cannot scroll further in the drag direction. Up and cancel release
 * the parent again, and every event is then dispatched normally.
 */
package com.hr.guess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public int touchDownX;
    public int touchDownY;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int deltaX = Math.abs(x - touchDownX);
                int deltaY = Math.abs(y - touchDownY);
                if (deltaX <= deltaY) {
                    // The argument is the drag distance, positive when the finger moved up: a
                    // touch down at y 500 and now at 450 asks canScrollVertically(50). At the end
                    // of the list that is false, so the parent may intercept. Mostly horizontal
                    // moves keep the setting made on ACTION_DOWN.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(touchDownY - y));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
