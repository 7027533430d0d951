/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.model;

/** One stream setting the service offers for a play level. */
public class PlayConfig {
    private boolean isDefault;
    private int playLevel;
    private int resolutionLevel;
    private int bitrate;
    private int fps;
    private boolean enableAudio;
    private int encodeType;
    private int maxIdr;

    public boolean isDefault() {
        return isDefault;
    }

    public int getPlayLevel() {
        return playLevel;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getMaxIdr() {
        return maxIdr;
    }
}
