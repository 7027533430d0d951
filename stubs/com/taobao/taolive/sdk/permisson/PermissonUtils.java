/* Stand-in for the live SDK (taolive, not served): state of the float-window permission request. */
package com.taobao.taolive.sdk.permisson;

public class PermissonUtils {
    public static volatile boolean sWaitingFloatPermission;

    public static boolean watingForFloatWindowPermisson() {
        return sWaitingFloatPermission;
    }

    public static void clearListener() {
        sWaitingFloatPermission = false;
    }
}
