// Stands in for SmartRefreshLayout 1.x's SmartRefreshLayout: pulling its content down at the top refreshes, pulling it up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || content() == null) return false;
        float dy = e.getY() - downY;
        return dy > touchSlop && !content().canScrollVertically(-1) || dy < -touchSlop && !content().canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = content();
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) content.setTranslationY(dy / 2);
                break;
            // A far enough upward release asks for more every time, and the content springs back
            // at once even while a refresh runs. SmartRefreshLayout keeps its header or footer
            // showing and starts no second load until finishRefresh or finishLoadMore.
            case MotionEvent.ACTION_UP:
                boolean far = Math.abs(dy) / 2 > getHeight() / 8f;
                if (far && dy > 0 && refreshListener != null && !refreshing) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (far && dy < 0 && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
                // fall through: the content springs back
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                break;
        }
        return true;
    }
}
