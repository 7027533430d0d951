/* Stand-in for the WindVane web container SDK (not served): settings of the UC core's monitoring, part of
 * WVAppParams. */
package android.taobao.windvane.config;

public class UCHASettings {
    public String appid;
    public String appSecret;
    public int configUpdateMode;
    public int logUploadMode;
    public boolean debug;
}
