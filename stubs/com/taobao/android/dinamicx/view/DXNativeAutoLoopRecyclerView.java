/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): a list that
 * scrolls on by itself while shown: e() starts the loop (every 3 s to the next item, back to the first after the
 * last), f() stops it. The names are the ones the code calls. */
package com.taobao.android.dinamicx.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DXNativeAutoLoopRecyclerView extends RecyclerView {
    private static final long INTERVAL_MS = 3000;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1 && getLayoutManager() instanceof LinearLayoutManager) {
                int current = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int next = current + 1 >= adapter.getItemCount() ? 0 : current + 1;
                smoothScrollToPosition(next);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public DXNativeAutoLoopRecyclerView(Context context) {
        super(context);
    }

    public void e() {
        removeCallbacks(step);
        postDelayed(step, INTERVAL_MS);
    }

    public void f() {
        removeCallbacks(step);
    }
}
