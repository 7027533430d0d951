/*
 * A VirtualLayoutManager that reports each vertical scroll request to an optional ScrollListener
 * before the scroll is performed.
 */
package com.taobao.android.dxcontainer.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.vlayout.VirtualLayoutManager;

public class DXContainerBaseLayoutManager extends VirtualLayoutManager
{

    public ScrollListener scrollListener;

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested dy is reported, not the distance that super actually consumes and returns.
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(dy);
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface  ScrollListener {
       void onScrolled(int dy);
    }
}
