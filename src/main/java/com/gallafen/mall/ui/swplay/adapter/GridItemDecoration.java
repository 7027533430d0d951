/*
 * Pads every RecyclerView item by half the configured spacing on all four sides, so adjacent items
 * are separated by the full spacing and the outer edges by half.
 */
package com.gallafen.mall.ui.swplay.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int halfSpacing;

    public GridItemDecoration(int mSpacing) {
        this.halfSpacing = mSpacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
