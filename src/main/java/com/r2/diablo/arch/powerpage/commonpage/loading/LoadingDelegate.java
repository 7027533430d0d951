package com.r2.diablo.arch.powerpage.commonpage.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The pull-to-refresh look of a power page: while a pull's refresh runs (the pull header's own view
 * is out then), a line in the page's top layout tells that the page is being refreshed.
 */
public class LoadingDelegate extends internal.widget.ptr.LoadingDelegate {
    public final Context context;
    public final View parent;
    public TextView label;

    public LoadingDelegate(Context context, View parent) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        if (label == null) {
            label = new TextView(context);
        }
        // the page's top components are built anew on each load, so the line is put back first
        if (refreshing && label.getParent() != parent) {
            ((ViewGroup) parent).addView(label, 0);
        }
        label.setText(refreshing ? "Refreshing…" : "");
        label.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
