/*
 * Contract for tracking exposed list items: it returns results as an int-to-int map and notifies a
 * callback until it is released.
 */
package com.gallafen.library.ralvitix.exposure.model;

import android.util.SparseIntArray;

public interface ItemViewReporterApi {

    SparseIntArray getData();

    void reset();

    void setResumeInterval(long millis);

    void setTouchInterval(long millis);

    void setOnExposeCallback(OnExposeCallback callback);

    void onResume();

    void release();

    boolean isReleased();
}
