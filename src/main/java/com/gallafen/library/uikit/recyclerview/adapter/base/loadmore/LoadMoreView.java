package com.gallafen.library.uikit.recyclerview.adapter.base.loadmore;

import android.view.View;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

/**
 * The load-more footer of a BaseQuickAdapter list: a layout with a loading view, a load-failed view
 * and a load-end view, of which convert shows the one for the current status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private final String sourcePage;
    private int loadMoreStatus = STATUS_DEFAULT;

    public LoadMoreView() {
        this(null);
    }

    /** sourcePage names the page the footer belongs to. */
    public LoadMoreView(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
