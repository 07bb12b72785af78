// Stands in for LRecyclerView's OnRefreshListener: told when the list is pulled down to refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
