/* Stand-in for the WindVane web container SDK (not served): start-up of the container; keeps the context and
 * environment in GlobalConfig. */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.util.Log;

public class WindVaneSDK {
    private static boolean logOpen;

    public static void openLog(boolean open) {
        logOpen = open;
    }

    public static void setEnvMode(EnvEnum env) {
        if (env != null) {
            GlobalConfig.env = env;
        }
    }

    public static void init(Context context, WVAppParams params) {
        GlobalConfig.context = context.getApplicationContext();
        if (logOpen) {
            Log.d("WindVaneSDK", "init env=" + GlobalConfig.env + " appKey=" + params.appKey);
        }
    }
}
