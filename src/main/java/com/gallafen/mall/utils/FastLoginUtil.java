/*
 * Gathers device, SIM and network details into a fastjson JSONObject for one-tap login.
 * buildClientInfo passes the application context to each private getter. Every getter catches any
 * Throwable and falls back to a default, usually an empty string, so a missing service, permission
 * or network never aborts the build. The two IMEI fields are added only when non-empty. Every
 * other key is always present, although imsi can hold null.
 */
package com.gallafen.mall.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.mall.JymApplication;

/**
 * 功能：一键登录
 */
public class FastLoginUtil {

    public static JSONObject buildClientInfo() {
        Context context = JymApplication.getInstance();

        JSONObject result = new JSONObject();

        result.put("brand", android.os.Build.BRAND);
        result.put("model", android.os.Build.MODEL);
        result.put("os_type", "android");//操作系统类型(ios/android/web)
        result.put("os_version", android.os.Build.VERSION.RELEASE);//操作系统版本
        result.put("mac_addr", get_mac_addr(context));//mac地址
        result.put("bssid_addr", get_bssid_addr(context));//bssid地址
        result.put("ssid_addr", get_ssid_addr(context));//ssid地址
        // get_imei_id is called twice, once for the test and once for the stored value, so the
        // device id is read from TelephonyManager each time.
        if (!TextUtils.isEmpty(get_imei_id(context))) {
            result.put("imei_id", get_imei_id(context));//imeiId
        }
        result.put("android_id", get_android_id(context));//androidId
        result.put("imsi", get_IMSI(context));//imsi
        // "imei" is the device id followed by the Wi-Fi MAC (see get_IMEI), unlike imei_id, which
        // is the bare device id. Example: id "A1" and MAC "M" give "A1M".
        String str_imei = get_IMEI(context);
        if (!TextUtils.isEmpty(str_imei)) {
            result.put("imei", str_imei);//imei
        }
        result.put("sim_operator_name", get_sim_operator_name(context));//sim运营商名称
        result.put("network_type", get_network_type(context));//网络类型
        result.put("apn_string", get_apn_string(context));//apn 
        return result;

    }

    private static String get_mac_addr(Context context) {
        return DeviceInfoUtil.getLocalMacAddress();
    }

    /**
     * Returns the BSSID of the current Wi-Fi connection. Returns "" when the service, the
     * connection info or the BSSID is null, or when any call throws.
     */
    private static String get_bssid_addr(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (null != wifi) {
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (null != wifiInfo) {
                    String bssid = wifiInfo.getBSSID();
                    if (null != bssid) {
                        return bssid;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Same lookup as get_bssid_addr but for the SSID, returned exactly as WifiInfo reports it.
     */
    private static String get_ssid_addr(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (null != wifi) {
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (null != wifiInfo) {
                    String ssid = wifiInfo.getSSID();
                    if (null != ssid) {
                        return ssid;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Unlike get_IMEI, this skips the permission check. Without READ_PHONE_STATE, getDeviceId
     * throws a SecurityException, which is caught and gives "".
     */
    private static String get_imei_id(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {
                String imei_id = telephonyManager.getDeviceId();
                if (null != imei_id) {
                    return imei_id;
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    private static String get_android_id(Context context) {
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (null != android_id) {
                return android_id;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Returns "" when READ_PHONE_STATE is missing or a call throws. Otherwise it passes through
     * whatever getSubscriberId returns, including null.
     */
    private static String get_IMSI(Context context) {
        String imsi = "";
        try {
            boolean hasPermission = true;
            hasPermission = PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imsi = telephonyManager.getSubscriberId();

                }
            }
        } catch (Throwable e1) {
        }
        return imsi;
    }

    /**
     * Returns the device id with the Wi-Fi MAC appended. Returns "" when the permission is
     * missing, when there is no device id, or when anything throws.
     */
    private static String get_IMEI(Context context) {
        try {
            String str_imei = null;
            String str_mac_addr = null;
            boolean hasPermission = true;
            hasPermission = PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    str_imei = telephonyManager.getDeviceId();
                }
                // Returning here means the MAC alone is never used as the identifier.
                if (TextUtils.isEmpty(str_imei)) {//如果没有imei号，返回空
                    return "";
                }
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wi = wm.getConnectionInfo();
                    if (wi != null) {
                        str_mac_addr = wi.getMacAddress();
                    }
                }

            }
            String all_imei = "";
            if (null != str_imei) {
                all_imei = all_imei + str_imei;
            }
            if (null != str_mac_addr) {
                all_imei = all_imei + str_mac_addr;
            }
            // Without the permission both parts stay null, so the string is empty and the method
            // falls through to "".
            if (all_imei.length() > 0) {
                return all_imei;
            }
        } catch (Throwable e) {
        }

        return "";
    }

    private static String get_sim_operator_name(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in the READY state yields an operator name. A null TelephonyManager
            // throws, the exception is caught, and "" is returned.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return telephonyManager.getSimOperatorName();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Maps the ConnectivityManager type to the app's codes: TYPE_MOBILE (0) becomes 1, TYPE_WIFI
     * (1) becomes 2, and any other type becomes 0.
     */
    private static int get_network_type(Context context) {
        int type = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            type = networkInfo.getType();
        } catch (Throwable e) {
        }
        if (type == 0) {
            return 1;//移动网络改为1
        } else if (type == 1) {
            return 2;//wifi 改为2
        }
        return 0;
    }

    /**
     * Returns the extra info only for a mobile connection (type 0) that has some. Any other active
     * network, including mobile without extra info, gives "wifi". With no active network the calls
     * throw, and the result is "".
     */
    private static String get_apn_string(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            String extraInfo = networkInfo.getExtraInfo();
            if (networkInfo.getType() == 0 && extraInfo != null) {
                return extraInfo;
            }
            return "wifi";
        } catch (Throwable e) {
        }
        return "";
    }

}
