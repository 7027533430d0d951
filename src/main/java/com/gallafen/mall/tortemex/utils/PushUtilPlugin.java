/*
 * Answers four yes/no questions the notification code asks about a message type and the context.
 * Every method here returns false whatever its arguments.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;

public class PushUtilPlugin {
    public static boolean isPersonnalMsg(int msgType) {
        return false;
    }

    public static boolean notify(Context context, int msgType) {
        return false;
    }

    public static boolean notifyNow(Context context, int msgType) {
        return false;
    }

    public static boolean isInrestRange(Context context) {
        return false;
    }
}
