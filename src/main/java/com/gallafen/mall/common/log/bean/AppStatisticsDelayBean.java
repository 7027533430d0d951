/*
 * A plain holder for one recorded action. The constructor fills all eight fields; afterwards only
 * action and a1 can be read, and only a1 can be replaced.
 */
package com.gallafen.mall.common.log.bean;

/** One main-page action kept until the next batch upload, with the app and network it happened on. */
public class AppStatisticsDelayBean {
    private int versionCode;
    private String versionName;
    private String nettype;
    private String action;
    private String a1;
    private String a2;
    private String a3;
    /**
     * Kept exactly as the text given. The constructor does not check or format it.
     */
    private String date;

    public AppStatisticsDelayBean(int versionCode, String versionName, String nettype, String action,
                                  String a1, String a2, String a3, String date) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.nettype = nettype;
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }
}
