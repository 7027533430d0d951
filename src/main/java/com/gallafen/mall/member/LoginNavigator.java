package com.gallafen.mall.member;

import android.content.Context;

/**
 * The statistics of the old login and account screens, under the names those screens call them by;
 * each is the event UserLoginLogClient sends.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    /** The login page was shown. */
    public static void recordPageShow(Context context) {
        UserLoginLogClient.logLoginVisit(context);
    }

    /** A login way (platform name) was tapped. */
    public static void recordLoginClick(Context context, String platform) {
        UserLoginLogClient.logQuickLoginClick(context, platform);
    }

    /** A third-party authorisation came back and is sent to log in. */
    public static void recordExternalLogin(Context context, String platform) {
        UserLoginLogClient.logQuickAuthSucc(context, platform);
    }

    /** A login ended; state 1 logged in, 2 needs a phone to be bound. */
    public static void recordLoginResult(Context context, String platform, int state) {
        UserLoginLogClient.logQuickLoginSucc(context, platform, state);
    }

    /** A step of the phone login (type 0) or phone binding (other types). */
    public static void trackStep(Context context, int type, int step) {
        UserLoginLogClient.logPhoneLogin(context, type, step);
    }

    /** An action of the suggested-account page. */
    public static void navigate(Context context, int state) {
        UserLoginLogClient.logRecLogin(context, state);
    }

    /** A bind or unbind of an external account (platform name). */
    public static void navigate(Context context, String platform, String action) {
        UserLoginLogClient.logUserExternal(context, platform, action);
    }

    /** An action of the account info page. */
    public static void logAction(Context context, String state) {
        UserLoginLogClient.logUserInfoDetail(context, state);
    }
}
