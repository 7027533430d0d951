/*
 * A record of one statistics event: an action with up to three values, plus the device and app it
 * came from. The constructor sets every field once. The fields are not final, but no setter
 * changes them. Only action and a1 to a3 have getters. The rest can be reached only by reflection,
 * for example through EntityUtil.entity2Map.
 */
package com.gallafen.commonlibrary.log.bean;

/**
 * One statistics event (action with up to three arguments) and the device and app it came from;
 * its fields are posted as they are named.
 */
public class AppStatistics extends BaseLog {
    private int appVersionCode;
    private String appVersionName;
    private String channelId;
    private String imei;
    private String imsi;
    private String mac;
    private String deviceName;
    private String osVersion;
    private String network;
    /**
     * Unlike AppErrorLog, this record carries the ip.
     */
    private String ip;
    private String deviceUuid;
    private String screenResolution;
    private String cpu;
    private String platform;
    private String action;
    /**
     * The first of three free-form values. A null is stored as is. entity2Map then leaves that key
     * out of the map, so no empty value appears.
     */
    private String a1;
    private String a2;
    private String a3;
    private String utdid;

    /**
     * Nineteen positional parameters, most of them adjacent Strings. If a1, a2 and a3 are passed
     * out of order, the code still compiles but reports each value under the wrong name.
     */
    public AppStatistics(int appVersionCode, String appVersionName, String channelId, String imei,
                         String imsi, String mac, String deviceName, String osVersion, String network,
                         String ip, String deviceUuid, String screenResolution, String cpu, String platform,
                         String action, String a1, String a2, String a3, String utdid) {
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.channelId = channelId;
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.network = network;
        this.ip = ip;
        this.deviceUuid = deviceUuid;
        this.screenResolution = screenResolution;
        this.cpu = cpu;
        this.platform = platform;
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.utdid = utdid;
    }

    public String getAction() {
        return action;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }
}
