package com.gallafen.mall.login.session;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gallafen.mall.login.util.LoginUtils;
import com.gallafen.mall.utils.NewPreferencesUtils;

/**
 * The login session kept in the preferences that UserLoginUtil reads (uid, session ticket, user
 * name); getUid(Context) comes from {@link LoginUtils}.
 */
public class SessionManager extends LoginUtils {

    public static boolean isLoggedIn(Context context) {
        return isLogin((Application) context.getApplicationContext());
    }

    /** An empty uid is stored as 0, which reads as nobody logged in. */
    public static void saveUid(String uid) {
        NewPreferencesUtils.putLong("key_login_uid", TextUtils.isEmpty(uid) ? 0L : Long.parseLong(uid));
    }

    /** An empty ticket ends the session (UserLoginUtil.isLogin needs a non-empty one). */
    public static void setServiceTicket(String serviceTicket) {
        NewPreferencesUtils.putString("key_login_jym_session_id", serviceTicket);
    }

    /** Records the web login in the user table (with its account type), then the session itself. */
    public static void saveSession(String uid, String serviceTicket, String userName, int accountType) {
        updateWebLogin(uid, serviceTicket, userName, accountType);
        saveUid(uid);
        setServiceTicket(serviceTicket);
        NewPreferencesUtils.putString("key_login_user_name", userName);
    }
}
