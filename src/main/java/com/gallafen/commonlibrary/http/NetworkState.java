package com.gallafen.commonlibrary.http;

/**
 * The kind of connection the device has, with the extra label and operator name found for it.
 */
public enum NetworkState {
    UNAVAILABLE("unavailable"),
    WIFI("wifi"),
    NET_2G("2g"),
    NET_2G_WAP("2g_wap"),
    NET_3G("3g"),
    NET_4G("4g");

    /** Whether the network was last seen available; null while unknown. */
    public static Boolean isNetAvailable;

    private final String name;
    private String extra;
    private String operator;

    NetworkState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isMobileNet() {
        return this == NET_2G || this == NET_2G_WAP || this == NET_3G || this == NET_4G;
    }
}
