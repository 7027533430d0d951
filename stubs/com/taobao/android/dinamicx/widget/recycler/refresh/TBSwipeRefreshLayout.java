/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the
 * pull-to-refresh layout of template lists. The pull gesture belongs to the renderer and is not rebuilt;
 * refreshing is started by setAutoRefreshing and ended by setRefreshing(false), moving the header through its
 * states and calling the refresh listener. */
package com.taobao.android.dinamicx.widget.recycler.refresh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TBSwipeRefreshLayout extends FrameLayout {
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(TBSwipeRefreshLayout layout);
    }

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    private TBAbsRefreshHeader headerView;
    private OnChildScrollUpCallback childScrollUpCallback;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean pullRefreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;

    public TBSwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setHeaderView(TBAbsRefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    public void enablePullRefresh(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshTips(String[] tips) {
        if (headerView != null) {
            headerView.setRefreshTips(tips);
        }
    }

    public void setLoadMoreTips(String[] tips) {
    }

    /** Shows or hides the refreshing header without calling the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (headerView != null) {
            headerView.a(refreshing ? TBAbsRefreshHeader.RefreshState.REFRESHING : TBAbsRefreshHeader.RefreshState.NONE);
            headerView.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    /** Starts a refresh as a pull would: the header shows refreshing and the refresh listener is called. */
    public void setAutoRefreshing(boolean autoRefresh) {
        if (!autoRefresh || !pullRefreshEnabled || refreshing) {
            return;
        }
        setRefreshing(true);
        if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        }
    }
}
