/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface;

import android.content.Context;
import android.util.Log;

/** Events of a play session, to logcat while enabled (no statistics server). */
public class PlayStatistics {
    public static final String EVENT_PLAY_REQUEST = "play_request";
    public static final String EVENT_PLAY_REQUEST_SUCCESS = "play_request_success";
    public static final String EVENT_PLAY_STARTED = "play_started";
    public static final String EVENT_PLAY_STOPPED = "play_stopped";
    private static final String TAG = "PlayStatistics";
    private boolean enabled = true;
    private String playId;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlayInfo(String playId, String playToken, String padCode, String pkgName) {
        this.playId = playId;
    }

    public void onEvent(Context context, String event) {
        log(event);
    }

    public void onRequestError(Context context, int errCode, String errMsg) {
        log("request_error " + errCode + " " + errMsg);
    }

    public void onPlayError(Context context, int errCode, int clientErrCode, int errCodeDetail, String errMsg) {
        log("play_error " + errCode + " " + errMsg);
    }

    public void onPlayStartError(Context context, boolean ready, int errCode, int clientErrCode, int errCodeDetail,
                                 String errMsg) {
        log("play_start_error " + errCode + " " + errMsg);
    }

    public void onReconnectStart(Context context, int errCode, int networkState, int interval, int tryCnt,
                                 String errMsg) {
        log("reconnect_start " + errCode);
    }

    public void onReconnectSuccess(Context context, int reason) {
        log("reconnect_success " + reason);
    }

    private void log(String event) {
        if (enabled) {
            Log.i(TAG, event + " playId=" + playId);
        }
    }
}
