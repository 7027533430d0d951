/*
 * Answers network questions through NetworkUtil and maps its states onto a smaller NetworkType
 * set. Listeners share one connectivity receiver: the first registration creates it on the
 * application context. Each broadcast runs dispatchChange, which compares the new type with the
 * last one seen and tells every listener. Listener-list access is under the class lock, and the
 * receiver is taken down when the last listener is removed.
 */
package com.gallafen.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.gallafen.commonlibrary.http.NetworkState;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Network checks, and listeners told when connectivity changes. Without a context the
 * application context is used.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI("wifi"),
        NETWORK_2G("2g"),
        NETWORK_3G("3g"),
        NETWORK_4G("4g"),
        NETWORK_NO("unavailable");

        /**
         * The short label of the type, e.g. "4g" or "unavailable".
         */
        private final String name;

        NetworkType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface NetworkChangeListener {
        void onNetworkStateChanged();

        void onNetworkTypeChanged(NetworkType type);
    }

    /**
     * Guarded by the NetworkUtils class lock, both in the synchronized methods and in the block in
     * dispatchChange.
     */
    private static final List<NetworkChangeListener> sListeners = new ArrayList<>();
    private static BroadcastReceiver sReceiver;
    /**
     * The type seen at the last broadcast, or at the first registration; only a difference from it
     * triggers onNetworkTypeChanged.
     */
    private static NetworkType sLastType;

    private static Context appContext() {
        return EnvironmentSettings.getInstance().getAppContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.checkNetWork(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(appContext());
    }

    /**
     * Gives the same answer as isNetworkAvailable().
     */
    public static boolean isConnected() {
        return isNetworkAvailable(appContext());
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkState state = NetworkUtil.getNetworkState(context);
        switch (state) {
            case WIFI:
                return NetworkType.NETWORK_WIFI;
            case NET_2G:
            // WAP 2G counts as 2g; any state not listed here maps to NETWORK_NO.
            case NET_2G_WAP:
                return NetworkType.NETWORK_2G;
            case NET_3G:
                return NetworkType.NETWORK_3G;
            case NET_4G:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_NO;
        }
    }

    /** The name of the mobile operator, or null when it can't be read. */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /**
     * The first listener registers a connectivity receiver on the application context; each
     * change calls onNetworkStateChanged, and onNetworkTypeChanged when the type differs.
     */
    public static synchronized void registerNetworkChangeListener(Context context, NetworkChangeListener listener) {
        // A listener already in the list is ignored, so one registered twice is told once.
        if (context == null || listener == null || sListeners.contains(listener)) {
            return;
        }
        sListeners.add(listener);
        if (sReceiver == null) {
            // The application context outlives any activity passed in, so the receiver keeps no
            // screen alive.
            final Context app = context.getApplicationContext();
            // The baseline is taken now so the first broadcast reports a type change only if the
            // type really moved.
            sLastType = getNetworkType(app);
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    dispatchChange(app);
                }
            };
            app.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterNetworkChangeListener(Context context, NetworkChangeListener listener) {
        sListeners.remove(listener);
        // The receiver is dropped only when no listener remains and a context is given to reach
        // the application context; a null context leaves it registered.
        if (sListeners.isEmpty() && sReceiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    private static void dispatchChange(Context context) {
        NetworkType type = getNetworkType(context);
        boolean typeChanged = type != sLastType;
        sLastType = type;
        List<NetworkChangeListener> listeners;
        synchronized (NetworkUtils.class) {
            // Copied under the lock so a listener may register or unregister during its callback
            // without disturbing this loop.
            listeners = new ArrayList<>(sListeners);
        }
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkStateChanged();
            // E.g. wifi then 4g: every listener gets onNetworkStateChanged, then
            // onNetworkTypeChanged(NETWORK_4G); a broadcast with the type unchanged gives only the
            // first.
            if (typeChanged) {
                listener.onNetworkTypeChanged(type);
            }
        }
    }
}
