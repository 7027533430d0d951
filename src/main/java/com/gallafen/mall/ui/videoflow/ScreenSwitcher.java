package com.gallafen.mall.ui.videoflow;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.gallafen.mall.videoplayer.core.MediaPlayerCore;

/**
 * Switches a video page between its normal (portrait) screen and full screen (landscape).
 * screenState is 0 normal, 1 full. noWifiPlayChoice keeps, for the app's run, whether the user
 * agreed (1) or refused (0) to play on mobile data; -1 before asking.
 */
public class ScreenSwitcher {
    public static int noWifiPlayChoice = -1;

    public int screenState = 0;
    private final Activity activity;
    private final MediaPlayerCore player;

    public ScreenSwitcher(Activity activity, MediaPlayerCore player) {
        this.activity = activity;
        this.player = player;
    }

    public void enterFullScreen() {
        screenState = 1;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        player.setScreenType(1);
    }

    public void exitFullScreen() {
        screenState = 0;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.setScreenType(0);
    }

    public void toggle() {
        if (screenState == 1) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }
}
