/* Stand-in for the cloud-play SDK (hmcp, not served): network info sent with requests. */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConfigUtil {
    public static volatile String netType = "";

    public static void updateNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        netType = info == null ? "" : info.getTypeName();
    }
}
