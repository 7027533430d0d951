/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.net;

import com.caldalor.player.playinterface.model.PlayConfig;
import com.caldalor.player.playinterface.model.PlayQueueInfo;

import java.util.List;

/** Asks the service for a remote phone to play on; it never gets one, so its answers stay empty. */
public class PlayRequestTask extends NetworkRequest {
    private final String pkgName;
    private final String padCode;

    public PlayRequestTask(String token, String pkgName, boolean enableQueue, String appKey, String padCode,
                           long retryTime) {
        this.pkgName = pkgName;
        this.padCode = padCode;
    }

    public String getPlayId() {
        return null;
    }

    public String getPadCode() {
        return padCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPlayToken() {
        return null;
    }

    public int getMaxPlayTime() {
        return 0;
    }

    public boolean isVipPlay() {
        return false;
    }

    public int getRenewTipsTime() {
        return 0;
    }

    public int getRenewKeepTime() {
        return 0;
    }

    public int[] getTimeOptions() {
        return null;
    }

    public List<PlayConfig> getPlayConfigList() {
        return null;
    }

    public PlayQueueInfo getQueueInfo() {
        return null;
    }
}
