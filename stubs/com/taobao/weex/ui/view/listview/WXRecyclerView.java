/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the list view of page lists. */
package com.taobao.weex.ui.view.listview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class WXRecyclerView extends RecyclerView {
    public WXRecyclerView(Context context) {
        super(context);
    }
}
