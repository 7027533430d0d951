package com.gallafen.mall.ui.videoflow;

import android.app.Activity;

import com.gallafen.mall.videoplayer.core.MediaPlayerCore;

/**
 * The full-screen switch of the video preview: play enters full screen (state 1), pause leaves it
 * (state 0), reset leaves it too.
 */
public class VideoFlowController extends ScreenSwitcher {
    public int state;

    public VideoFlowController(Activity activity, MediaPlayerCore player) {
        super(activity, player);
    }

    public void play() {
        enterFullScreen();
        state = screenState;
    }

    public void pause() {
        exitFullScreen();
        state = screenState;
    }

    public void reset() {
        pause();
    }
}
