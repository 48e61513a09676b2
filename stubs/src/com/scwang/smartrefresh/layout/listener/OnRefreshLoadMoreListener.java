/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout, 1.x API), which no
 * reachable registry serves. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
