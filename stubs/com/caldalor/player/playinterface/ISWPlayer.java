/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface;

import android.app.Fragment;

import java.util.Map;

/** The player the app drives: its screen fragment, keys, stream settings, listeners, start and stop. */
public interface ISWPlayer {
    Fragment getFragment();

    void sendBackKeyEvent();

    void sendHomeKeyEvent();

    void sendMenuKeyEvent();

    void setBitrate(int bitrate);

    void setFps(int fps);

    void setPlayListener(IPlayCallback.IPlayListener playListener);

    void setPlayPropertyChangedListener(IPlayCallback.IPlayPropertyChangedListener listener);

    void setPlayRealTimeListener(IPlayCallback.IPlayRealTimeListener listener);

    void setQuality(int quality);

    void setResolution(int resolution);

    void stopPlay();

    boolean startPlay(String playId, String pkgName, SWPlayerProperty property);

    boolean startPlay(String playId, String pkgName, String customParamOne, String customParamTwo,
                      Map<String, String> headers, SWPlayerProperty property);
}
