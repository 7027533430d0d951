/*
 * Stores and reads ints in a separate preferences file, "p_jym". From API 9 it is opened with
 * MODE_MULTI_PROCESS, which makes the platform reload the file when it is fetched again, so other
 * processes of the app see changes. Failures are logged by their message and return false or the
 * caller's default.
 */
package com.gallafen.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;

public class PreferencesUtils {
    /**
     * On API 8 and below the mode is 0, which is MODE_PRIVATE.
     */
    private static int sp_mode = Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : 0;

    public static boolean putInt(String key, int value) {

        try {

            Context context = JymApplication.getInstance();
            SharedPreferences sharedPreferences = context.getSharedPreferences("p_jym", sp_mode);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            // commit writes synchronously, and its success is returned to the caller.
            return editor.commit();
        } catch (Exception e) {
            LogUtil.e("PreferencesUtils", e.getMessage());
            return false;
        }
    }



    public static int getInt(String key, int def) {

        try {

            Context context = JymApplication.getInstance();
            SharedPreferences sharedPreferences = context.getSharedPreferences("p_jym", sp_mode);

            return sharedPreferences.getInt(key, def);
        } catch (Exception e) {
            LogUtil.e("PreferencesUtils", e.getMessage());
        }
        return def;
    }

}
