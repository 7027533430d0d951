/*
 * Drives exposure checks from scrolling, calling checkAllExposures only when more than 500ms have
 * passed since the last check; lastCheckTime starts at 0, so the first scroll always checks.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExposeScrollerListener extends RecyclerView.OnScrollListener {

    public long lastCheckTime = 0;
    public final ExposeChildAttachListener childListener;

    public ExposeScrollerListener(ExposeChildAttachListener listener) {
        this.childListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        long currentTime = System.currentTimeMillis();
        // 节流：距上次检查超过 500ms 才重新检查
        if (currentTime - lastCheckTime > 500 && childListener != null) {
            childListener.checkAllExposures();
            // The time is updated only after a check, so skipped scroll events don't push the next
            // check further out.
            lastCheckTime = currentTime;
        }
    }

}
