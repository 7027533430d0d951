/*
 * Stand-in for the app's video player engine (its native decoder can't load on the JVM): a plain player
 * that keeps the state of a video (path, prepared, playing, position) and tells its listener, with
 * no picture or sound.
 */
package com.gallafen.mall.videoplayer.manager;

import android.view.View;

import com.gallafen.mall.videoplayer.player.MediaSource;

/** The player core as its controls and its video view see it: their questions and their events. */
public interface PlayerControlListener {
    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    int getCurrState();

    int getPlayerType();

    boolean isLive();

    boolean isAutoPlay();

    boolean isScreenLocked();

    boolean isMuted();

    void onZoomClick(View view);

    void onCenterPlayClick(View view);

    void onBackClick(View view);

    void onDownloadClick(View view);

    void onRetryClick();

    void onSeekStart();

    void onSeekEnd();

    void onSeekTo(int progress);

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void onPrepared(MediaSource source);

    boolean onError(MediaSource source, int what, int extra);

    void onCompletion(MediaSource source);

    void onFirstFrame();

    void onStateChanged(int state, boolean playing, boolean prepared);

    void onSourceChanged(MediaSource source);

    void onVideoSizeChanged(int width, int height);

    void onTimeUpdate(int msec);

    void onScale(float scaleX, float scaleY);
}
