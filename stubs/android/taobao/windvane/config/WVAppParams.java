/* Stand-in for the WindVane web container SDK (not served): the host app's parameters given to WindVaneSDK.init. */
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String appSecret;
    public String ttid;
    public String deviceId;
    public String imei;
    public String imsi;
    public String appTag;
    public String appVersion;
    public String[] ucsdkappkeySec;
    public UCHASettings ucHASettings;
}
