package com.gallafen.mall.login.util;

import android.app.Application;
import android.content.Context;

/**
 * The login checks of {@link LoginUtil}, with the uid readable from any context.
 */
public class LoginUtils extends LoginUtil {

    public static String getUid(Context context) {
        return getLoginUid((Application) context.getApplicationContext());
    }

    public static String getUserId(Context context) {
        return getUid(context);
    }
}
