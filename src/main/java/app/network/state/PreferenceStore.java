/*
 * Reads and writes SharedPreferences in a file chosen per process. getString and putValue ask
 * ProcessManager2 for the current process name, and getPreferences maps that name to a file, using
 * the default file when the name is empty.
 */
package app.network.state;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

public class PreferenceStore {
    public static SharedPreferences getDefaultPreferences(Application app) {
        return getNamedPreferences(app, null);
    }

    /**
     * A stored value of another type throws on getString; that and any other Throwable yield
     * defValue.
     */
    public static String getString(Application app, String key, String defValue) {
        SharedPreferences pref = getPreferences(app, ProcessManager2.getInstance(app).getProcessName());
        try {
            return pref.getString(key, defValue);
        } catch (Throwable t) {
            return defValue;
        }
    }

    /**
     * A name of "x" gives "cn.selberix.ucc.stat.x", and null gives the base name alone.
     */
    public static SharedPreferences getNamedPreferences(Application app, String name) {
        return app.getSharedPreferences((name != null)
                        ? "cn.selberix.ucc.stat." + name
                        : "cn.selberix.ucc.stat",
                Context.MODE_PRIVATE);
    }

    public static <T> void putValue(Application context, String key, T value) {
        ProcessManager2 processManager = ProcessManager2.getInstance(context);
        SharedPreferences.Editor edit = getPreferences(context, processManager.getProcessName()).edit();

        // Types are tested in this order. Anything else, including null, is stored as its
        // String.valueOf text, so null becomes "null".
        if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if(value instanceof Set){
            // Any Throwable from putStringSet falls back to storing the set's text form.
            try{
                edit.putStringSet(key, (Set<String>) value);
            }catch (Throwable throwable){
                edit.putString(key, String.valueOf(value));
            }
        } else {
            edit.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk asynchronously.
        edit.apply();
    }

    public static SharedPreferences getPreferences(Application app, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return PreferenceStore.getDefaultPreferences(app);
        } else {
            return PreferenceStore.getNamedPreferences(app, tag);
        }
    }
}
