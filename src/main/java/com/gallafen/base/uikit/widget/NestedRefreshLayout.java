package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh container around one scrolling child; it takes part in nested scrolling, so a
 * RecyclerView inside pulls it down from its top.
 */
public class NestedRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public NestedRefreshLayout(Context context) {
        super(context);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Allows or blocks the pull gesture. */
    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    /** Hides the refresh indicator once the data has come. */
    public void finishRefresh() {
        setRefreshing(false);
    }
}
