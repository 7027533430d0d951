/* Stand-in for the WindVane web container SDK (not served): the container's global settings, set by
 * WindVaneSDK.init and by the host. */
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;
    /** Offline-cache type ("3" turns zcache on). */
    public static String zType;
}
