/*
 * Stand-in for the app's video player engine (its native decoder can't load on the JVM): a plain player
 * that keeps the state of a video (path, prepared, playing, position) and tells its listener, with
 * no picture or sound.
 */
package com.gallafen.mall.videoplayer.view;

import android.view.View;

/** A tap on the video area. */
public interface ViewClickListener {
    void onViewClick(View view);
}
