package com.gallafen.mall.member;

import android.content.Context;

/** The statistics of the receiving-account page, as UserLoginLogClient sends them. */
public final class AccountTracker {
    private AccountTracker() {
    }

    public static void trackAction(Context context, String state) {
        UserLoginLogClient.logUserExternal(context, state, "");
    }

    /** A Taobao binding started (state: where it was started from). */
    public static void trackBindStart(Context context, String state) {
        UserLoginLogClient.logBindTbInterface(context, state);
    }

    public static void trackBindSuccess(Context context, String state) {
        UserLoginLogClient.logBindTbInterfaceSucc(context, state);
    }
}
