/*
 * Holds network measurements for one host connection, mostly as public fields that callers fill
 * directly, and reports them through the native commitUT that UTInterface requires. The
 * constructor sets defaults, and the native on* methods and commitUT do the rest.
 */
package com.taobao.accs.ut.statistics;

import com.ali.fixHelper;

import java.net.URL;

public class NetPerformanceStatistic implements UTInterface {

    private static final String PAGE_NAME = "Page_Network";
    private static final String TAG = "NetPerformanceStatistic";

    private boolean isCommitted = false;
    private String host;
    private URL u;
    public String ip;
    public int port;
    public String protocolType;
    public String ret;
    public String sdkv;
    public String retryTimes;
    public String tcpLinkDate;
    /**
     * These timing strings default to empty rather than null.
     */
    public String firstDataTime = "";
    public String sendDataTime = "";
    public String recDataTime = "";
    public String serverRT = "";
    public String sendDataSize;
    public String recDataSize;
    /**
     * isDNS is a string flag, "0" by default, and the constructor sets it again.
     */
    public String isDNS = "0";
    public boolean isProxy;
    public String proxyType;
    private String isSSL;
    public String isDemote ;
    public String sendBeforeTime;
    public String oneWayTime;
    /**
     * Raw long time points stay zero until set; unlike the string timings, they have no explicit
     * default.
     */
    public long fromTnetrecvTimePoint;
    public long toTnetSendTimePoint;
    public long sendTimePoint;
    public long recvTimePoint;

    // Binds the native method implementations before first use.
    static {
        fixHelper.fixfunc(new int[]{6385, 6386, 6387, 6388, 6389, 6390, 6391});
    }

    public NetPerformanceStatistic(String host) {
        // Any Throwable thrown in this block is swallowed, so a constructed object may keep its
        // field-initializer defaults. proxyType and isDNS are assigned twice with the same values.
        try {
            this.retryTimes = "";
            this.proxyType = "";
            this.isProxy = false;
            this.isDemote = "false";
            this.isCommitted = false;
            this.host = host;

            this.protocolType = "ACCS_CUSTOM_FRAME";
            this.sdkv = "138";
            this.isDNS = "0";

            this.tcpLinkDate = "0";
            this.proxyType = "";
            this.isSSL = "true";
        } catch (Throwable e) {
        }

    }

    public native void onSucc();

    public native void onFail();

    public native void onSend();

    public native void onFromTnetRecv();

    public native void onToTnetSend();

    public native void onRecv();

    @Override
    public native void commitUT();
}
