/*
 * Declares setters for a controller view's title, subtitle, a ViewGroup at an int position, an int
 * video type and a mute flag; the class has no fields.
 */
package com.gallafen.arch.videoplayer.manager;

import android.view.ViewGroup;

public class PlayerControllerViewManager {

    public PlayerControllerViewManager() {

    }

    public void setTitle(String title) {
        throw null;
    }

    public void setSubTitle(String subTitle) {
        throw null;
    }

    public void setView(int position, ViewGroup view) {
        throw null;
    }

    public void setVideoType(int type) {
        throw null;
    }

    public void setVolumeMute(boolean isMute) {
        throw null;
    }
}
