/*
 * Reads device identifiers: the subscriber IMSI, kept in a static field once a non-empty value has
 * been read, and the id returned by UTDevice.getUtdid.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ta.utdid2.device.UTDevice;

public class BusinessUtil {
    public static String imsi;
    public static String imei = "";

    public static String getDeviceIMSI(Context context) {

        try {
            // TelephonyManager is queried only while no IMSI is cached. Without the phone-state
            // permission, the SecurityException is logged and the result falls back to "", so the
            // next call tries again.
            if (TextUtils.isEmpty(imsi)) {
                imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            }
        } catch (SecurityException e) {
            Log.w("Maso_BusinessUtil", e);
        }

        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }



    public static String getUtdid(Context applicationContext){
        return UTDevice.getUtdid(applicationContext);
    }

}
