/*
 * Reads the device's SIM and connectivity state to label the data SIM with one of three vendor
 * names, and to describe the current connection as a short type string. getCarrierInfo picks the
 * data subscription, reads its SIM fields through a TelephonyManager bound to that subscription,
 * and matches them against the static code and ID lists. getNetworkType finds the connected
 * network and, for Wi-Fi, asks isMobileOpen whether mobile data is also usable; isMobileOpen
 * chains isSimReady, two NetworkStateChecker checks and isMobileDataEnabled. For mobile it falls
 * back to getMobileNetworkGeneration. Each public method catches any escaping throwable, logs it
 * and returns null or false instead of throwing.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.ErrorLogger;
import com.nirvana.tools.core.SupportJarUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CarrierNetworkUtils {
    /**
     * Operator codes as returned by getSimOperator, kept per vendor; they are matched with
     * List.contains, so an entry must equal the whole string exactly.
     */
    public static List<String> cmccOperatorCodes = new ArrayList();
    public static List<String> ctccOperatorCodes = new ArrayList();
    public static List<String> cuccOperatorCodes = new ArrayList();
    /**
     * Carrier IDs per vendor, compared with getSimCarrierId; together with the code lists they are
     * filled only by the static initializer at the end of the class.
     */
    public static List<Integer> cmccCarrierIds = new ArrayList();
    public static List<Integer> ctccCarrierIds = new ArrayList();
    public static List<Integer> cuccCarrierIds = new ArrayList();

    /**
     * Returns a CustomNetworkInfo, or null only when something outside the inner try throws.
     * Without ACCESS_NETWORK_STATE nothing is read from the SIM, so classification runs on the
     * fields as the CustomNetworkInfo constructor left them.
     */
    public static CustomNetworkInfo getCarrierInfo(Context context) {
        try {
            CustomNetworkInfo customNetworkInfo = new CustomNetworkInfo();
            try {
                if (SupportJarUtils.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                    customNetworkInfo.dataSubId = -1;
                    // The source of the data subscription depends on the API level. From 30 it is
                    // the active data subscription, from 24 to 29 the default data subscription,
                    // and below 24 the hidden getDefaultSubId by reflection. -1 means none was
                    // found; then, and below 24, the default TelephonyManager is used.
                    if (Build.VERSION.SDK_INT >= 30) {
                        customNetworkInfo.dataSubId = SubscriptionManager.getActiveDataSubscriptionId();
                    } else if (Build.VERSION.SDK_INT < 24) {
                        try {
                            // The method is reached by reflection because it is not public API
                            // below 24; any failure, or a result that is not an Integer, leaves
                            // dataSubId at -1.
                            Method declaredMethod = SubscriptionManager.class.getDeclaredMethod("getDefaultSubId", new Class[0]);
                            if (declaredMethod != null) {
                                Object invoke = declaredMethod.invoke(SubscriptionManager.class, new Object[0]);
                                if (invoke instanceof Integer) {
                                    customNetworkInfo.dataSubId = ((Integer) invoke).intValue();
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    } else {
                        customNetworkInfo.dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
                    }
                    // Only a known subscription on 24 and above gets a manager bound to that
                    // subscription; otherwise the SIM values come from the default
                    // TelephonyManager.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (customNetworkInfo.dataSubId != -1 && Build.VERSION.SDK_INT >= 24) {
                        telephonyManager = telephonyManager.createForSubscriptionId(customNetworkInfo.dataSubId);
                    }
                    customNetworkInfo.operatorId = telephonyManager.getSimOperator();
                    customNetworkInfo.simCarrierId = telephonyManager.getSimCarrierId();
                    customNetworkInfo.simSpecificCarrierId = telephonyManager.getSimSpecificCarrierId();
                    // String.valueOf turns a null CharSequence into the text "null" rather than
                    // leaving the field null; the same holds for simCarrierIdName below.
                    customNetworkInfo.simSpecificCarrierName = String.valueOf(telephonyManager.getSimSpecificCarrierIdName());
                    customNetworkInfo.simOperatorName = telephonyManager.getSimOperatorName();
                    customNetworkInfo.simCountryIso = telephonyManager.getSimCountryIso();
                    customNetworkInfo.simCarrierIdName = String.valueOf(telephonyManager.getSimCarrierIdName());
                }
            } catch (Throwable unused) {
                // Classify with whatever was read before the failure
            }
            // Vendors are tried in the fixed order CMCC, CUCC, CTCC, and a match on either the
            // carrier ID or the operator code is enough, so any match for an earlier vendor wins.
            // Example: carrier ID 762 with operator "46000" gives CMCC, because the CMCC code
            // check succeeds before the CUCC ID list is consulted.
            if (cmccCarrierIds.contains(Integer.valueOf(customNetworkInfo.simCarrierId)) || cmccOperatorCodes.contains(customNetworkInfo.operatorId)) {
                customNetworkInfo.vendor = "CMCC";
                customNetworkInfo.vendorKey = "cm_zyhl";
            } else if (cuccCarrierIds.contains(Integer.valueOf(customNetworkInfo.simCarrierId)) || cuccOperatorCodes.contains(customNetworkInfo.operatorId)) {
                customNetworkInfo.vendor = "CUCC";
                customNetworkInfo.vendorKey = "cu_xw";
            } else if (ctccCarrierIds.contains(Integer.valueOf(customNetworkInfo.simCarrierId)) || ctccOperatorCodes.contains(customNetworkInfo.operatorId)) {
                customNetworkInfo.vendor = "CTCC";
                customNetworkInfo.vendorKey = "ct_sjl";
            } else {
                customNetworkInfo.vendor = "unknown";
                customNetworkInfo.vendorKey = "unknown";
            }
            return customNetworkInfo;
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return null;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return null;
            }
        }
    }

    /**
     * Reports whether mobile data is switched on. From 24 it asks the default data subscription's
     * TelephonyManager.isDataEnabled; below 24 it calls ConnectivityManager's getMobileDataEnabled
     * by reflection. A null TelephonyManager yields false, an Exception from the reflective call
     * yields true, and any other throwable yields false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean z;
        try {
            int i = Build.VERSION.SDK_INT;
            if (i >= 24) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TelephonyManager.class);
                if (telephonyManager != null) {
                    int defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
                    // Logged at error level before and after the call, so both the subscription ID
                    // and the result appear in logcat.
                    Log.e("ConnectivityManager", "getMobileDataEnabled()+ subId=" + defaultDataSubscriptionId);
                    z = telephonyManager.createForSubscriptionId(defaultDataSubscriptionId).isDataEnabled();
                    Log.e("ConnectivityManager", "getMobileDataEnabled()- subId=" + defaultDataSubscriptionId + " retVal=" + z);
                } else {
                    Log.e("ConnectivityManager", "getMobileDataEnabled()- remote exception retVal=false");
                    z = false;
                }
            } else {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                    Method declaredMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                    // Access is forced because the method is not public API. A null result would
                    // throw on unboxing, land in the catch and return true.
                    declaredMethod.setAccessible(true);
                    return ((Boolean) declaredMethod.invoke(connectivityManager, new Object[0])).booleanValue();
                } catch (Exception e) {
                    LogUtils.logError(ThreadUtils2.getStackTraceString(e));
                    return true;
                }
            }
            return z;
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return false;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return false;
            }
        }
    }

    public static boolean isSimReady(Context context) {
        try {
            // 5 is TelephonyManager.SIM_STATE_READY; any other state, or a throw such as from a
            // null manager, gives false.
            return ((TelephonyManager) context.getSystemService("phone")).getSimState() == 5;
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return false;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return false;
            }
        }
    }

    /**
     * Returns "wifi", "wifi+mobile", "wap" or whatever getMobileNetworkGeneration returns. It
     * returns "NoInternet" when the permission is missing, nothing is connected, or the connected
     * type is neither WIFI nor MOBILE, and null if something throws.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            String str = "NoInternet";
            if (SupportJarUtils.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    activeNetworkInfo = activeNetwork != null ? connectivityManager.getNetworkInfo(activeNetwork) : null;
                } else {
                    // getActiveNetwork does not exist before 23, so the first entry that is both
                    // available and connected is taken, in array order.
                    NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                    activeNetworkInfo = null;
                    if (allNetworkInfo != null) {
                        int length = allNetworkInfo.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            NetworkInfo networkInfo = allNetworkInfo[i];
                            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                                activeNetworkInfo = networkInfo;
                                break;
                            }
                            i++;
                        }
                    }
                }
                // On 23 and above the active network's info has not been checked for a connection
                // yet, so this single test covers both branches.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    String typeName = activeNetworkInfo.getTypeName();
                    if ("WIFI".equalsIgnoreCase(typeName)) {
                        // On Wi-Fi, the label becomes "wifi+mobile" when isMobileOpen says
                        // cellular data is usable alongside it.
                        boolean isMobileOpen = isMobileOpen(context);
                        Log.e("xxffc", "isMobileOpen:" + isMobileOpen);
                        str = isMobileOpen ? "wifi+mobile" : "wifi";
                    } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                        // A non-empty system default proxy host marks the mobile connection as
                        // "wap" and skips the generation lookup.
                        if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                            str = "wap";
                        } else {
                            str = getMobileNetworkGeneration(context);
                        }
                    }
                }
            }
            return str;
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return null;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return null;
            }
        }
    }

    /**
     * The checks run in order: no ready SIM or a block reported by NetworkStateChecker gives
     * false, a forced-on state gives true, and only then does the data switch decide. Because the
     * block test comes first, a state that is both blocked and forced on yields false.
     */
    public static boolean isMobileOpen(Context context) {
        try {
            if (!isSimReady(context)) {
                return false;
            }
            if (NetworkStateChecker.isMobileDataBlocked(context)) {
                return false;
            }
            if (NetworkStateChecker.isMobileDataForcedOn(context)) {
                return true;
            }
            return isMobileDataEnabled(context);
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return false;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return false;
            }
        }
    }

    /**
     * Maps the network type to "2g", "3g", "4g", "5g" or "unknow". From 30 it reads
     * getDataNetworkType, which needs READ_PHONE_STATE, and returns "unknow" without that
     * permission; earlier versions use getNetworkType.
     */
    public static String getMobileNetworkGeneration(Context context) {
        int dataNetworkType;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (Build.VERSION.SDK_INT >= 30) {
                if (SupportJarUtils.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") != 0) {
                    return "unknow";
                }
                dataNetworkType = telephonyManager.getDataNetworkType();
            } else {
                dataNetworkType = telephonyManager.getNetworkType();
            }
            // The case values are TelephonyManager network-type constants. 13 is the only value
            // giving 4g and 20 the only value giving 5g, while 18, 19 and any unlisted value fall
            // to "unknow". Example: type 15 returns "3g".
            switch (dataNetworkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return "2g";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3g";
                case 13:
                    return "4g";
                case 18:
                case 19:
                default:
                    return "unknow";
                case 20:
                    return "5g";
            }
        } catch (Throwable th) {
            try {
                ErrorLogger.log(th);
                return null;
            } catch (Throwable th2) {
                ErrorLogger.log(th2);
                return null;
            }
        }
    }

    static {
        // Fills the lookup lists once when the class loads, before any method can read them; one
        // vendor can appear under several codes and IDs.
        cmccOperatorCodes.add("46000");
        cmccOperatorCodes.add("46002");
        cmccOperatorCodes.add("46004");
        cmccOperatorCodes.add("46007");
        cmccOperatorCodes.add("46008");
        cmccOperatorCodes.add("45412");
        cmccOperatorCodes.add("45413");
        ctccOperatorCodes.add("46003");
        ctccOperatorCodes.add("46011");
        ctccOperatorCodes.add("20404");
        ctccOperatorCodes.add("45409");
        cuccOperatorCodes.add("46001");
        cuccOperatorCodes.add("46006");
        cuccOperatorCodes.add("46009");
        cuccOperatorCodes.add("45407");
        cmccCarrierIds.add(1435);
        cmccCarrierIds.add(2427);
        cmccCarrierIds.add(767);
        ctccCarrierIds.add(2237);
        ctccCarrierIds.add(764);
        cuccCarrierIds.add(1436);
        cuccCarrierIds.add(762);
    }
}
