/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): its counters
 * (written to the log) and success rates (handed to the app monitor stand-in). */
package com.taobao.tao.messagekit.core.utils;

import android.util.Log;
import com.alibaba.mtl.appmonitor.AppMonitor;

public class MsgMonitor {
    public static void commitCount(String module, String point, double value) {
        Log.d("MessageKit", "count " + module + "/" + point + " +" + value);
    }

    public static void commitSuccess(String module, String point) {
        AppMonitor.commitSuccess(module, point, null);
    }

    public static void commitFail(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.commitFail(module, point, null, errorCode, errorMsg);
    }
}
