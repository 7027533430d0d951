/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the list
 * view of template lists. */
package com.taobao.android.dinamicx.widget.recycler.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class DXRecyclerView extends RecyclerView {
    public DXRecyclerView(Context context) {
        super(context);
    }
}
