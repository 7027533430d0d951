package app.tracking.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one SharedPreferences per name, backed by a SharedPrefsFile at
 * "<dataDir>/shared_prefs/<name>.sp" and cached in the static instances map. On first open of a
 * name, migrateLegacyPrefs copies entries from the platform preferences of the same name, then
 * records the name in the "sp_replace_flag" store so copying is attempted once. Map lookups lock
 * the map, and instance creation uses double-checked locking on each holder.
 */
public class SharedPrefsManager {
    /**
     * This store maps each already-migrated name to true.
     */
    private static final String SHARED_REPLACE_FLAG = "sp_replace_flag";
    public static final HashMap<String, PrefsHolder> instances = new HashMap<>();

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return openPreferences(context, name, false);
    }

    public static SharedPreferences openPreferences(Context context, String name, boolean mode) {
        return openPreferencesInMode(context, name, mode);
    }

    public static SharedPreferences openPreferencesInMode(Context context, String name, boolean mode) {
        return openPreferencesCore(context, name, mode, false);
    }

    // Copies the entries of the platform preferences file into the .sp file, once per name.
    public static synchronized void migrateLegacyPrefs(Context context, String name, boolean mode) {
        if (context == null) {
            return;
        }
        // Both the flag store and the target are opened with skipMigration true, so opening them
        // does not re-enter migration.
        SharedPreferences flagPrefs = openPreferencesCore(context, SHARED_REPLACE_FLAG, mode, true);
        if (flagPrefs.contains(name)) {
            return;
        }
        // When called from openPreferencesCore, the same thread already holds this name's holder
        // lock. That lock is reentrant, so this call creates the SharedPrefsFile and sets it on
        // the holder.
        SharedPreferences prefs = openPreferencesCore(context, name, mode, true);
        SharedPreferences.Editor editor = prefs.edit();
        // The cast holds because openPreferencesCore only ever creates SharedPrefsFile. Entries
        // are copied only while the file's version is at most 1.
        if (((SharedPrefsFile) prefs).getVersion() <= 1) {
            Map<String, ?> all = context.getSharedPreferences(name, 0).getAll();
            if (all.size() > 0) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Blank keys and null values are skipped. Types other than these five, such as
                    // string sets, are not copied.
                    if (key != null && key.trim().length() > 0 && value != null) {
                        if (value instanceof String) {
                            editor.putString(key, (String) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, ((Long) value).longValue());
                        } else if (value instanceof Integer) {
                            editor.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Float) {
                            editor.putFloat(key, ((Float) value).floatValue());
                        } else if (value instanceof Boolean) {
                            editor.putBoolean(key, ((Boolean) value).booleanValue());
                        }
                    }
                }
                editor.apply();
            }
        }
        // The flag is set even when nothing was copied, so later opens of this name skip
        // migration.
        flagPrefs.edit().putBoolean(name, true).apply();
    }

    public static SharedPreferences openPreferencesCore(Context context, String name, boolean mode, boolean skipMigration) {
        PrefsHolder prefsHolder;
        synchronized (instances) {
            prefsHolder = instances.get(name);
            if (prefsHolder == null) {
                prefsHolder = new PrefsHolder();
                instances.put(name, prefsHolder);
            }
        }
        // The first check is done without a lock, and the lock is per holder, so opening different
        // names does not serialize except during migration.
        if (prefsHolder.preferences == null) {
            synchronized (prefsHolder) {
                if (prefsHolder.preferences == null) {
                    if (!skipMigration) {
                        migrateLegacyPrefs(context, name, mode);
                    }
                    // Migration may already have set this holder through the reentrant open at
                    // step 381, and this recheck reuses that instance instead of creating a second
                    // one.
                    if (prefsHolder.preferences == null) {
                        prefsHolder.preferences = new SharedPrefsFile(getPrefsFile(context, name), mode);
                    }
                }
            }
        }
        return prefsHolder.preferences;
    }

    public static File getPrefsFile(Context context, String name) {
        // For name "user" the file is "<dataDir>/shared_prefs/user.sp".
        return new File(context.getApplicationInfo().dataDir, "shared_prefs" + File.separatorChar + name + ".sp");
    }

    public static class PrefsHolder {
        /**
         * Volatile makes the instance written inside the holder lock visible to threads that read
         * it in the unlocked check.
         */
        public volatile SharedPreferences preferences;

        public PrefsHolder() {
        }
    }
}
