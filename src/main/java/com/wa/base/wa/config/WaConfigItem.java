package com.wa.base.wa.config;

import com.wa.base.wa.WaEntry;

/**
 * Which keys a thread's job writes into a record's head, body, system head and system body (the
 * arrays are changed in place when a config is filtered), and the system keys forced into every
 * record.
 */
public class WaConfigItem {
    private static String[] sForceSystemHead;
    private static String[] sForceSystemBody;
    private static String[] sForceSystemAggBody;
    private static WaEntry.AggTmCfg sAggTmCfg = WaEntry.AggTmCfg.DISABLE;

    private String[] headConfig;
    private String[] bodyConfig;
    private String[] systemHeadConfig;
    private String[] systemBodyConfig;

    public WaConfigItem(String[] headConfig, String[] bodyConfig, String[] systemHeadConfig, String[] systemBodyConfig) {
        this.headConfig = headConfig;
        this.bodyConfig = bodyConfig;
        this.systemHeadConfig = systemHeadConfig;
        this.systemBodyConfig = systemBodyConfig;
    }

    public static void setForceCfg(String[] systemHead, String[] systemBody, WaEntry.AggTmCfg aggTmCfg,
                                   String[] systemAggBody) {
        sForceSystemHead = systemHead;
        sForceSystemBody = systemBody;
        sAggTmCfg = aggTmCfg;
        sForceSystemAggBody = systemAggBody;
    }

    public static String[] getForceSystemHead() {
        return sForceSystemHead;
    }

    public static String[] getForceSystemBody() {
        return sForceSystemBody;
    }

    /** The aggregated system keys; none while aggregate timing is disabled. */
    public static String[] getForceSystemAggBody() {
        return sAggTmCfg == WaEntry.AggTmCfg.DISABLE ? null : sForceSystemAggBody;
    }

    public String[] getHeadConfig() {
        return headConfig;
    }

    public String[] getBodyConfig() {
        return bodyConfig;
    }

    public String[] getSystemHeadConfig() {
        return systemHeadConfig;
    }

    public String[] getSystemBodyConfig() {
        return systemBodyConfig;
    }

    /** The job writes nothing. */
    public void setEmpty() {
        headConfig = bodyConfig = systemHeadConfig = systemBodyConfig = null;
    }
}
