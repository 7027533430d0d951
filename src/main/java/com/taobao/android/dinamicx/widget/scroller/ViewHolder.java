/*
 * Wraps one item view as a scroller-layout holder; create only passes the given view to the
 * constructor.
 */
package com.taobao.android.dinamicx.widget.scroller;

import android.util.SparseArray;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXScrollerLayout;

public class ViewHolder extends DXScrollerLayout.ScrollerAdapter.ItemViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
        new SparseArray<>();
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }


}
