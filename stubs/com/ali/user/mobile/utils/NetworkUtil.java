/* Stand-in for the maker's login SDK (not served): whether the device has a network connection. */
package com.ali.user.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkConnected() {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
