/*
 * Measures how long each RecyclerView item stays exposed and reports it through
 * ExposeHelper.onExpose. attachTimes maps adapter position to a start time: attaching enters it as
 * 0, meaning attached but not yet timed, checkAllExposures starts the timer once the view passes
 * the configured exposure threshold, and reports it once less than 10% of the view is visible.
 * Detaching reports any running timer and drops the entry. A report fires only when the span
 * reaches minDurationMillis, and each measured span resets the start to 0 so the item can be timed
 * again.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.recycler.expose.ExposeUtils;
import com.taobao.android.dinamicx.widget.recycler.expose.ExposeConfig;
import com.taobao.android.dinamicx.widget.recycler.expose.ExposeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExposeChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    // Position -> Attach Time
    public final HashMap<Integer, Long> attachTimes = new HashMap<>();
    public final RecyclerView recyclerView;
    public final ExposeHelper exposeCallback;
    public final ExposeConfig exposeConfig;
    public final long minDurationMillis;

    public ExposeChildAttachListener(RecyclerView recyclerView,
                                     ExposeHelper callback,
                                     ExposeConfig config,
                                     long minDuration) {
        this.recyclerView = recyclerView;
        this.exposeCallback = callback;
        this.exposeConfig = config;
        this.minDurationMillis = minDuration;
    }

    /**
     * The item's view must still be found by the layout manager, and a start of 0 or one not
     * earlier than now reports nothing; for example a start of 1000 and a now of 1800 with a 500ms
     * minimum reports 800, while a 300ms span resets the start without a report.
     */
    public final void reportExposure(int position, RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) return;

        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;

        long currentTime = System.currentTimeMillis();
        Long startTime = attachTimes.get(position);
        if (startTime == null) return;

        // 只有已开始计时才上报
        if (startTime > 0 && startTime < currentTime) {
            long duration = currentTime - startTime;

            // Reset start time
            attachTimes.put(position, 0L);

            if (duration >= minDurationMillis) {
                exposeCallback.onExpose(position, duration);
            }
        }
    }

    public final void endExposure(int position) {
        if (exposeCallback != null) {
            reportExposure(position, recyclerView);
        }
        // Removing the entry means a later reattach starts again from 0.
        attachTimes.remove(position);
    }

    public void reportVisibleItems() {
        try {
            if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) return;

            // Putting a value for an existing key does not change the HashMap's structure, so
            // reportExposure can write while this loop walks the live entry set.
            for (Map.Entry<Integer, Long> entry : attachTimes.entrySet()) {
                View v = recyclerView.getLayoutManager().findViewByPosition(entry.getKey());
                if (ExposeUtils.isExposed(v, exposeConfig.getExposeThreshold())) {
                    reportExposure(entry.getKey(), recyclerView);
                }
            }
        } catch (Throwable t) {
            ExposeUtils.logError(t.toString());
        }
    }

    public void refreshExposure() {
        checkAllExposures();
    }

    public void onDetach() {
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (view == null || recyclerView == null) return;
        int position = recyclerView.getChildAdapterPosition(view);
        // Children without an adapter position, such as NO_POSITION, are ignored.
        if (position < 0) return;
        markAttached(position);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (view == null || recyclerView == null) return;
        int position = recyclerView.getChildAdapterPosition(view);
        if (position < 0) return;
        try {
            endExposure(position);
        } catch (Throwable t) {
            ExposeUtils.logError(t.toString());
        }
    }

    public final void markAttached(int position) {
        // 未记录或尚未开始计时时，置为 0 等待开始曝光
        if (attachTimes.get(position) == null || attachTimes.get(position) <= 0) {
            attachTimes.put(position, 0L);
        }
    }

    public void checkAllExposures() {
        try {
            if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) return;

            // 复制 keys 副本，避免上报时 key 发生变化
            List<Integer> keys = new ArrayList<>(attachTimes.keySet());

            for (int position : keys) {
                View v = recyclerView.getLayoutManager().findViewByPosition(position);
                if (v == null) continue;

                long startTime = attachTimes.get(position);
                // Timing starts at the first check that sees the view pass the exposure threshold.
                if (startTime == 0 && ExposeUtils.isExposed(v, exposeConfig.getExposeThreshold())) {
                    attachTimes.put(position, System.currentTimeMillis());
                } else if (startTime > 0 && ExposeUtils.isBelowVisibleRatio(v, 0.1f)) {
                    reportExposure(position, recyclerView);
                }
            }
        } catch (Throwable t) {
            ExposeUtils.logError(t.toString());
        }
    }
}
