/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): the staggered grid
 * manager of the waterfall list; it keeps the list's owner, which it tells when a layout pass changed the
 * list's height. */
package com.taobao.android.dinamicx.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private final OnHeightUpdateListener owner;
    private int lastHeight = -1;

    public ScrollStaggeredGridLayoutManager(int spanCount, int orientation, OnHeightUpdateListener owner) {
        super(spanCount, orientation);
        this.owner = owner;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int height = getHeight();
        if (lastHeight != -1 && height != lastHeight && owner != null) {
            owner.onHeightUpdate();
        }
        lastHeight = height;
    }
}
