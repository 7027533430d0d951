/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the
 * scroller widget and its list adapter. */
package com.taobao.android.dinamicx.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DXScrollerLayout {
    public abstract static class ScrollerAdapter extends RecyclerView.Adapter<ScrollerAdapter.ItemViewHolder> {
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
