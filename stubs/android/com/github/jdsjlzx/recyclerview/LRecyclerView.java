// Stands in for LRecyclerView's LRecyclerView: a RecyclerView that refreshes when pulled down at its top and asks for more at its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, noMore;
    private View emptyView;
    private float pullStartY = -1;
    private final AdapterDataObserver emptyWatcher = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(emptyWatcher);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyWatcher);
        updateEmptyView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The stand-in draws no progress header or footer, so their styles, colours and hints change nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
    }

    /** Starts a refresh as if the list had been pulled down: a new first page may have more after it. */
    public void refresh() {
        if (refreshListener == null || refreshing) return;
        refreshing = true;
        noMore = false;
        scrollToPosition(0);
        refreshListener.onRefresh();
    }

    /** Ends the running refresh or load-more; pageSize is what the caller loaded. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) return;
        Adapter adapter = getAdapter();
        int rows = adapter instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) adapter).innerItemCount() : adapter.getItemCount();
        emptyView.setVisibility(rows == 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pullStartY >= 0 && e.getY() - pullStartY > getHeight() / 5f) refresh();
            pullStartY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || refreshing || loadingMore || noMore) return;
        // Load-more is asked for only under a LinearLayoutManager, which GridLayoutManager
        // extends. Under a StaggeredGridLayoutManager this stub never asks, unlike LRecyclerView,
        // which also finds the last visible row of a staggered grid.
        if (getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
