/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): a scroller
 * that nests a child list inside a root list (the root scrolls first, then the current child). */
package com.taobao.android.dinamicx.widget.recycler.nested;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DXNestedScrollerView extends FrameLayout {
    private RecyclerView mRootList;
    private RecyclerView mChildList;

    public DXNestedScrollerView(Context context) {
        super(context);
    }

    public RecyclerView getmRootList() {
        return mRootList;
    }

    public RecyclerView getmChildList() {
        return mChildList;
    }

    public void setRoot(RecyclerView root) {
        mRootList = root;
    }

    public void setCurrentChild(RecyclerView child) {
        mChildList = child;
    }
}
