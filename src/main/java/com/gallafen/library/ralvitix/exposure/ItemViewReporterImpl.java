/*
 * Tracks which rows of a RecyclerView have been on screen. The constructor registers it as a
 * scroll listener. A scroll that comes to rest once touchInterval has passed, or an onResume once
 * resumeInterval has passed, runs check. check adds one to the count of every visible row and
 * passes those rows and their views to the callback. Both intervals are measured from the last
 * check, and release stops the scroll path and the callback.
 */
package com.gallafen.library.ralvitix.exposure;

import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.ralvitix.exposure.model.ItemViewReporterApi;
import com.gallafen.library.ralvitix.exposure.model.OnExposeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the exposures of a list's rows: each time the list comes to rest (or is resumed), every
 * row on screen is counted once in getData() (position -> count) and handed to the callback.
 */
class ItemViewReporterImpl extends RecyclerView.OnScrollListener implements ItemViewReporterApi {

    private final RecyclerView recyclerView;
    private final SparseIntArray data = new SparseIntArray();
    private OnExposeCallback callback;
    private long resumeInterval;
    private long touchInterval;
    /**
     * Uptime of the last check. It starts at 0, so the first check is not held back by either
     * interval.
     */
    private long lastCheck;
    private boolean released;

    ItemViewReporterImpl(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
        // Example: with touchInterval 500 and the last check at 10,000 ms, a stop at 10,300 ms is
        // skipped and one at 10,600 ms is checked.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && SystemClock.uptimeMillis() - lastCheck >= touchInterval) {
            check();
        }
    }

    private void check() {
        if (released || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        lastCheck = SystemClock.uptimeMillis();
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        // An empty list gives -1 here, and nothing is counted.
        if (first < 0) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        List<View> views = new ArrayList<>();
        // Rows 3 to 5 on screen at two checks give counts {3: 2, 4: 2, 5: 2}. A position without a
        // laid-out view is skipped and not counted.
        for (int i = first; i <= last; i++) {
            View view = lm.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            data.put(i, data.get(i) + 1);
            positions.add(i);
            views.add(view);
        }
        if (callback != null && !positions.isEmpty()) {
            callback.onExpose(positions, views);
        }
    }

    @Override
    public SparseIntArray getData() {
        return data;
    }

    @Override
    public void reset() {
        data.clear();
    }

    @Override
    public void setResumeInterval(long millis) {
        resumeInterval = millis;
    }

    @Override
    public void setTouchInterval(long millis) {
        touchInterval = millis;
    }

    @Override
    public void setOnExposeCallback(OnExposeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        if (SystemClock.uptimeMillis() - lastCheck >= resumeInterval) {
            // Posted rather than called, so the check runs after the list's pending layout. The
            // released flag stops a check that runs after release.
            recyclerView.post(this::check);
        }
    }

    @Override
    public void release() {
        released = true;
        recyclerView.removeOnScrollListener(this);
        callback = null;
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
