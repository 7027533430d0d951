package com.taobao.vessel.callback;

import android.view.View;

/**
 * Told how a vessel view's content scrolls: a move, reaching the top or the bottom, touching an edge.
 */
public interface ScrollViewListener {
    void onScrollChanged2(View view, int l, int t, int oldl, int oldt);

    void onScrollPosition(View view, int l, int t);

    void notifyScrollBottom(View view, int l, int t);

    boolean onScrollEdge(View view, boolean top);
}
