/* Stand-in for the cloud-play SDK (hmcp, not served): the SDK's analytics. Events are logged only; nothing is sent, whatever address the
   configuration names. */
package com.privilin.hmcp.utils;

import android.content.Context;

public class CountlyUtil {
    public static volatile String mExtraId;
    public static volatile String mDeviceID;
    public static volatile String mTransid;
    public static volatile String mCloudID;
    public static volatile int mSEQ;
    public static volatile boolean cacheOpen;

    public static void init(Context context, String url, String appKey) {
        cacheOpen = true;
    }

    public static void openCache() {
        cacheOpen = true;
    }

    public static void closeCache() {
        cacheOpen = false;
    }

    public static void recordEvent(String eventId) {
        recordEvent(eventId, null);
    }

    public static void recordEvent(String eventId, String data) {
        if (cacheOpen) {
            LogUtils.d("CountlyUtil", "event " + eventId + (data == null ? "" : " " + data) + " cloud=" + mCloudID + " seq=" + mSEQ);
        }
    }
}
