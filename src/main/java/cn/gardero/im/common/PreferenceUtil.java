/*
 * Thin helpers over Android SharedPreferences files in private mode, where a tag names the file
 * and keys are read or written within it.
 */
package cn.gardero.im.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.gardero.im.common.env.Env;

public class PreferenceUtil {

    public static final String PREF_TAG_DEFAULT = "PreferenceUtil";

    public static SharedPreferences getSharedPreferences(String tag){
        // A null or empty tag falls back to the shared default file, so calls without a tag all
        // use one file.
        if(TextUtils.isEmpty(tag)){
            tag = PREF_TAG_DEFAULT;
        }
        // Requires Env to already hold the Application, because the preferences are opened through
        // it.
        return Env.getInstance().getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public static void setString(String tag, final String key, final String value) {
        final SharedPreferences pref = getSharedPreferences(tag);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so
        // getString sees the new value immediately.
        edit.apply();
    }

    public static String getString(String tag, final String key, final String defValue) {
        final SharedPreferences pref = getSharedPreferences(tag);
        return pref.getString(key, defValue);
    }


    public static boolean contains(String key) {
        // The single-argument form checks the default file.
        return contains(null, key);
    }

    public static boolean contains(String tag, final String key) {
        final SharedPreferences pref = getSharedPreferences(tag);
        return pref.contains(key);
    }



}
