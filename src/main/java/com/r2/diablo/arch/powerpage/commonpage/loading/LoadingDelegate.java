package com.r2.diablo.arch.powerpage.commonpage.loading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The pull-to-refresh header of a power page: a line in the page's top layout telling that the
 * page is being refreshed, shown while a refresh runs.
 */
public class LoadingDelegate {
    public final Context context;
    public final View parent;
    public TextView label;

    public LoadingDelegate(Context context, View parent) {
        this.context = context;
        this.parent = parent;
    }

    public void onRefreshing(boolean refreshing) {
        if (!(parent instanceof android.view.ViewGroup)) {
            return;
        }
        if (label == null) {
            label = new TextView(context);
            ((android.view.ViewGroup) parent).addView(label, 0);
        }
        label.setText(refreshing ? "Refreshing…" : "");
        label.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
