/*
 * Adds spacing around each RecyclerView item along one axis, giving every item half the configured
 * gap on both sides so that neighbouring items end up one full gap apart.
 */
package com.gallafen.mall.ui.swplay.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int halfSpacing;

    public DividerItemDecoration(int orientation, int mSpacing) {
        this.orientation = orientation;
        // Integer division, so a spacing of 9 gives 4 per side and items sit 8 apart.
        this.halfSpacing = mSpacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than HORIZONTAL is treated as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(halfSpacing, 0, halfSpacing, 0);
        } else {
            outRect.set(0, halfSpacing, 0, halfSpacing);
        }
    }
}
