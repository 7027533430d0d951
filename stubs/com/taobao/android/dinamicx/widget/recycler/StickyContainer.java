/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): the view laid over
 * a list that holds its stuck headers; it reports when its height changes. */
package com.taobao.android.dinamicx.widget.recycler;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class StickyContainer extends FrameLayout {
    private RecyclerView recyclerView;
    private OnHeightUpdateListener heightUpdateListener;

    public StickyContainer(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setHeightUpdateListener(OnHeightUpdateListener listener) {
        this.heightUpdateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh && heightUpdateListener != null) {
            heightUpdateListener.onHeightUpdate();
        }
    }
}
