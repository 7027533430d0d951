/*
 * Stand-in for the app's video player engine (its native decoder can't load on the JVM): a plain player
 * that keeps the state of a video (path, prepared, playing, position) and tells its listener, with
 * no picture or sound.
 */
package com.gallafen.mall.videoplayer.manager;

import android.content.Context;

/** The player's controls (play, seek, full screen) with no views: it keeps their state. */
public class ControllerManager {
    private PlayerControlListener listener;
    private int screenType;
    private boolean volumeMute;
    private boolean enabled = true;
    private boolean showing;
    private boolean loading;
    private String title;
    private String subTitle;
    private int videoType;
    private String state = "init";

    public ControllerManager(Context context) {
    }

    public void setPlayerControlListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    public void setScreenType(int screenType, PlayerControlListener listener) {
        this.screenType = screenType;
        this.listener = listener;
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }

    public void setControllerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void showControls() {
        showing = enabled;
    }

    public void hideControls() {
        showing = false;
    }

    public void showLoading() {
        loading = true;
    }

    public void hideLoading() {
        loading = false;
    }

    public void onBufferingStart() {
        loading = true;
    }

    public void onBufferingEnd() {
        loading = false;
    }

    public void onBufferingUpdate(int percent) {
    }

    public void setInitState() {
        state = "init";
    }

    public void setPrepareState() {
        state = "prepare";
    }

    public void setLoadingState() {
        state = "loading";
    }

    public void setPlayState() {
        state = "play";
        loading = false;
    }

    public void setDanmakuContinueState() {
        state = "play";
    }

    public void setPauseState() {
        state = "pause";
    }

    public void setCompletedState() {
        state = "completed";
    }

    public void setStopState() {
        state = "stop";
    }

    public void setPlayErrorState() {
        state = "error";
    }

    public void setRePlayState() {
        state = "replay";
    }

    public void reset() {
        state = "init";
        showing = false;
        loading = false;
    }

    public void release() {
        listener = null;
    }
}
