// Stands in for LRecyclerView's LRecyclerViewAdapter: shows header views above the rows of the adapter it wraps.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Header i has view type HEADER_TYPE + i, far from any type the inner adapter uses. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    int innerItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        // No refresh header or load-more footer is counted here, so inner row 0 follows the last
        // added header. LRecyclerView's adapter puts its refresh header at position 0 and a footer
        // after the rows, so its inner positions are offset by one more.
        return headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            View header = headers.get(viewType - HEADER_TYPE);
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            return new RecyclerView.ViewHolder(header) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
    }
}
