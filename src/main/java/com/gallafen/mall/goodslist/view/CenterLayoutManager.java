/*
 * Makes a linear RecyclerView layout scroll smoothly so that the target item ends up centred in
 * the visible area. smoothScrollToPosition hands each request to a CenterSmoothScroller, and that
 * scroller's offset ignores the snap preference.
 */
package com.gallafen.mall.goodslist.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built for each request and given its target before startSmoothScroll
        // runs it.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Example: a box of 0–1000 and a view of 100–300 give 500 - 200 = 300, a shift that moves
         * the view centre from 200 to 500; integer division rounds each half down.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // offset that moves the view's center onto the box's center
            return (boxStart + (boxEnd - boxStart) / 2 - ((viewStart + (viewEnd - viewStart) / 2)));
        }
    }
}
