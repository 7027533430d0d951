/*
 * An immutable record of one error report. Every field is final and set once by the constructor.
 * The class has no getters, so code outside it can read the fields only by reflection. For
 * example, EntityUtil.entity2Map turns each non-null field into text under its field name.
 */
package com.gallafen.commonlibrary.log.bean;

/**
 * One error or crash report (type: LogModeTypeEnum code) and the device and app it came from; its
 * fields are posted as they are named.
 */
public class AppErrorLog extends BaseLog {
    private final int appVersionCode;
    private final String appVersionName;
    private final String channelId;
    private final String imei;
    private final String imsi;
    private final String mac;
    private final String content;
    private final String deviceName;
    private final String osVersion;
    /**
     * Meant to hold a LogModeTypeEnum code (1 or 2). The constructor stores any int it is given.
     */
    private final int type;
    private final String network;
    private final int timeStamp;
    private final String deviceUuid;
    private final String screenResolution;
    private final String cpu;
    private final String module;
    private final String utdid;

    /**
     * Many parameters are adjacent Strings, such as imei, imsi and mac. A swapped argument still
     * compiles and files its value under the wrong name, so callers must keep exactly this order.
     */
    public AppErrorLog(int appVersionCode, String appVersionName, String channelId, String imei, String imsi,
                       String mac, String content, String deviceName, String osVersion, int type, String network,
                       int timeStamp, String deviceUuid, String screenResolution, String cpu, String module,
                       String utdid) {
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.channelId = channelId;
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.content = content;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.type = type;
        this.network = network;
        this.timeStamp = timeStamp;
        this.deviceUuid = deviceUuid;
        this.screenResolution = screenResolution;
        this.cpu = cpu;
        this.module = module;
        this.utdid = utdid;
    }

    @Override
    public String toString() {
        // Leaves device identifiers out, including imei, imsi, mac, deviceUuid and utdid.
        return "AppErrorLog{type=" + type + ", module=" + module + ", content=" + content + "}";
    }
}
