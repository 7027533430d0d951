/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): the gaps between the
 * items of a staggered list: horizontal between columns, vertical below each item, and the edge space left and
 * right of the outer columns when enabled. */
package com.taobao.android.dinamicx.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int edgeSpace;
    private final int columnCount;
    private final boolean edgeSpaceEnabled;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int edgeSpace, int columnCount, boolean edgeSpaceEnabled) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edgeSpace = edgeSpace;
        this.columnCount = Math.max(1, columnCount);
        this.edgeSpaceEnabled = edgeSpaceEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int span = 0;
        boolean fullSpan = columnCount == 1;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            span = lp.getSpanIndex();
            fullSpan |= lp.isFullSpan();
        }
        int edge = edgeSpaceEnabled ? edgeSpace : 0;
        outRect.left = fullSpan || span == 0 ? edge : horizontalSpace / 2;
        outRect.right = fullSpan || span == columnCount - 1 ? edge : horizontalSpace - horizontalSpace / 2;
        outRect.bottom = verticalSpace;
    }
}
