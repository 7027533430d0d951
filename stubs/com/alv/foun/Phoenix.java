/* Stand-in for the Phoenix keep-alive library (not served; its native daemon can't run here). Keeping the
 * app alive comes down to keeping the named service started: keepLive starts it again, as the daemon would
 * after the process was killed. */
package com.alv.foun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Phoenix {

    private static String serviceName;

    public static void init(Context context, String keepAliveServiceName, boolean debug) {
        serviceName = keepAliveServiceName;
    }

    public static void keepLive(Context context) {
        if (serviceName != null) {
            context.startService(new Intent().setComponent(new ComponentName(context, serviceName)));
        }
    }
}
