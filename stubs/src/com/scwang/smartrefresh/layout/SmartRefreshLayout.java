/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout, 1.x API), which no
 * reachable registry serves. Only the members the app calls: a layout around one content view
 * (the support SwipeRefreshLayout gives the pull-down gesture and spinner); a pull or autoRefresh
 * enters Refreshing and calls onRefresh, and a RecyclerView content scrolled to its end enters
 * Loading and calls onLoadMore while load-more is enabled. finishRefresh/finishLoadMore end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private OnRefreshLoadMoreListener mListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                autoRefresh();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public boolean isEnableRefresh() {
        return isEnabled();
    }

    public RefreshState getState() {
        return mState;
    }

    public void autoRefresh() {
        mState = RefreshState.Refreshing;
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mEnableLoadMore && mState == RefreshState.None && mListener != null) {
            mState = RefreshState.Loading;
            mListener.onLoadMore(this);
        }
    }

    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
        }
        setRefreshing(false);
    }

    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
        }
    }
}
