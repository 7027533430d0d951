/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.model;

import com.caldalor.player.core.StatisticV2;

/** The log of a play's duration with the phone it ran on. */
public class PlayLogEvent {
    private StatisticV2 statistic;
    private int playDuration;
    private String packageName;
    private String orientation;
    private String model;
    private String brand;
    private String osVersion;
    private String deviceId;
    private String networkType;

    public void setStatistic(StatisticV2 statistic) {
        this.statistic = statistic;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
