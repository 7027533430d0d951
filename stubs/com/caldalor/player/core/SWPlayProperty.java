/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.core;

/** How the engine should stream: quality, encoding, resolution, audio, bitrate, fps, key frames. */
public class SWPlayProperty {
    private int qualityLevel;
    private int encodeType;
    private int resolutionLevel;
    private boolean enableAudio;
    private int bitrate;
    private int fps;
    private int maxIdr;
    private boolean enableAVDetail;
    private boolean enableShowDelay;

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setMaxIdr(int maxIdr) {
        this.maxIdr = maxIdr;
    }

    public void setEnableAVDetail(boolean enableAVDetail) {
        this.enableAVDetail = enableAVDetail;
    }

    public void setEnableShowDelay(boolean enableShowDelay) {
        this.enableShowDelay = enableShowDelay;
    }
}
