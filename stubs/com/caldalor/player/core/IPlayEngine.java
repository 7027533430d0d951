/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.core;

import android.app.Fragment;

import java.util.Map;

/** The engine that shows the remote screen in a fragment and sends keys to it. */
public interface IPlayEngine {
    Fragment getFragment();

    boolean isGrayMode();

    void setGrayMode(boolean grayMode);

    void sendBackKeyEvent();

    void sendHomeKeyEvent();

    void sendMenuKeyEvent();

    void setBitrate(int bitrate);

    void setEnablePlay(boolean enablePlay);

    void enableStatistic(boolean enable);

    void setFps(int fps);

    void setQuality(int quality);

    void setResolution(int resolution);

    void setPlayListener(PlayCallback.PlayListener listener);

    void setPlayPropertyChangedListener(PlayCallback.PlayPropertyChangedListener listener);

    void setPlayRealTimeListener(PlayCallback.PlayRealTimeListener listener);

    boolean startPlay(String playId, String pkgName, SWPlayProperty property);

    boolean startPlay(String playId, String pkgName, String customParamOne, String customParamTwo,
                      Map<String, String> headers, SWPlayProperty property);

    void stopPlay();

    StatisticV2 getStatisticV2();
}
