/*
 * Wraps MMKV key-value stores behind a cache keyed by store id, so that callers asking for the
 * same id share one instance and one opened store. Each factory method looks the id up in
 * STORAGE_HASH_MAP and constructs a new instance only on a miss. The constructor runs initialize,
 * which does the process-wide MMKV setup the first time only, opens the default store or a named
 * one in single- or multi-process mode, caches the instance, and reports success or failure with
 * timings to the monitors. After that, each get and put method passes its key unchanged to the
 * opened store.
 */
package com.r2.diablo.base.localstorage;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.monitor.AppMonitorUtil;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DiablobaseLocalStorage {

    /**
     * Doubles as the cache key and as the id that makes initialize open MMKV.defaultMMKV() instead
     * of a named store.
     */
    public static final String DEFAULT_SP_ID = "mmkv-default";
    /**
     * Holds one instance per store id. Only initialize adds to it, and nothing removes entries, so
     * a cached store lives for the whole process.
     */
    public static final Map<String, DiablobaseLocalStorage> STORAGE_HASH_MAP = new HashMap();
    /**
     * The no-argument constructor keeps these defaults, so it opens the default store.
     */
    public boolean multiProcess = false;
    public String spId = DEFAULT_SP_ID;
    /**
     * Process-wide flag so that MMKV.initialize(context) runs once, before the first store is opened, and
     * not once per instance.
     */
    public static boolean INITED = false;

    /**
     * Stays null until initialize opens a store for an id that is not cached yet.
     */
    public MMKV mmkvPreferences;

    public static DiablobaseLocalStorage getDefaultInstance() {
        return makeLocalStorage();
    }

    /**
     * The fields are assigned before initialize runs because initialize reads spId and
     * multiProcess.
     */
    public DiablobaseLocalStorage(String spId, boolean multiProcess) {
        this.spId = spId;
        this.multiProcess = multiProcess;
        initialize();
    }

    public DiablobaseLocalStorage() {
        initialize();
    }

    public MMKV getPreferences() {
        return mmkvPreferences;
    }

    @NonNull
    public static DiablobaseLocalStorage getInstance() {
        // Uses the configured local storage table as the store id. When that is null or empty it
        // falls back to the application id, and it always asks for multi-process mode.
        DiablobaseApp diablobaseApp = DiablobaseApp.getInstance();
        String spId = diablobaseApp.getOptions().getLocalStorageTable();
        if (TextUtils.isEmpty(spId)) {
            spId = diablobaseApp.getOptions().getApplicationId();
        }

        return makeLocalStorage(spId, true);
    }

    public static DiablobaseLocalStorage getInstance(String spId) {
        return makeLocalStorage(spId, true);
    }

    public static DiablobaseLocalStorage getInstance(String spId, boolean multiProcess) {
        return makeLocalStorage(spId, multiProcess);
    }

    /**
     * A cache hit returns the existing instance, so multiProcess is ignored for an id that is
     * already cached and the first creator's mode wins. On a miss the new instance caches itself
     * during construction.
     */
    public static DiablobaseLocalStorage makeLocalStorage(String spId, boolean multiProcess) {
        if (STORAGE_HASH_MAP.containsKey(spId)) {
            return STORAGE_HASH_MAP.get(spId);
        } else {
            return new DiablobaseLocalStorage(spId, multiProcess);
        }
    }

    public static DiablobaseLocalStorage makeLocalStorage() {
        if (STORAGE_HASH_MAP.containsKey(DEFAULT_SP_ID)) {
            return STORAGE_HASH_MAP.get(DEFAULT_SP_ID);
        } else {
            return new DiablobaseLocalStorage();
        }
    }

    public void initialize() {
        long startTime = System.currentTimeMillis();
        try {
            // Must run before any store is opened, because MMKV stores can only be opened after
            // MMKV.initialize.
            if (!INITED) {
                MMKV.initialize(DiablobaseApp.getInstance().getApplicationContext());
                INITED = true;
            }
            // When spId is already cached, this instance opens nothing and is not registered. The
            // factories avoid that case by returning the cached instance instead.
            if (!STORAGE_HASH_MAP.containsKey(spId)) {
                if (spId.equals(DEFAULT_SP_ID)) {
                    mmkvPreferences = MMKV.defaultMMKV();
                } else {
                    // process mode: 2 for multi-process, 1 for single-process
                    mmkvPreferences = MMKV.mmkvWithID(spId, multiProcess ? 2 : 1);
                }
                STORAGE_HASH_MAP.put(spId, this);
            }
            // Reports the init point as a success, with the start time and the current time.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime(AppMonitorUtil.MONITOR_POINT_LOCALSTORAGE_INIT, true, startTime, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // On failure the exception is swallowed and the failure is reported to both monitors.
            // mmkvPreferences stays null and nothing is cached, so the next factory call for the
            // same id constructs again and retries.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime(AppMonitorUtil.MONITOR_POINT_LOCALSTORAGE_INIT, false, startTime, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError(AppMonitorUtil.MONITOR_POINT_LOCALSTORAGE_INIT, "-1", e.getLocalizedMessage());
            }
        }
    }

    public void importFromSharedPreferences(SharedPreferences preferences) {
        // Copies the given preferences' entries into this store.
        mmkvPreferences.importFromSharedPreferences(preferences);
    }

    public SharedPreferences.Editor edit() {
        // MMKV itself implements SharedPreferences.Editor, so the store is returned as its own
        // editor.
        mmkvPreferences.edit();
        return mmkvPreferences;
    }

    public boolean containsKey(String key) {
        return mmkvPreferences.containsKey(key);
    }

    public void remove(String key) {
        mmkvPreferences.remove(getSpKey(key));
    }

    /**
     * Returns the key unchanged, so stored keys are exactly the caller's keys and containsKey can
     * skip this step.
     */
    private String getSpKey(String key) {
        String spId = key;
        return spId;
    }

    /**
     * get methods
     */

    public boolean getBool(String key) {
        // These single-argument getters return MMKV's built-in default when the key is absent.
        return mmkvPreferences.decodeBool(getSpKey(key));
    }

    public double getDouble(String key) {
        return mmkvPreferences.decodeDouble(getSpKey(key));
    }

    public double getFloat(String key) {
        // The float read from MMKV is widened to double for the return value.
        return mmkvPreferences.decodeFloat(getSpKey(key));
    }

    public int getInteger(String key) {
        return mmkvPreferences.decodeInt(getSpKey(key));
    }

    public long getLong(String key) {
        return mmkvPreferences.decodeLong(getSpKey(key));
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return mmkvPreferences.decodeParcelable(getSpKey(key), tClass);
    }

    public Set<String> getSetString(String key) {
        return mmkvPreferences.decodeStringSet(getSpKey(key));
    }

    public String getString(String key) {
        return mmkvPreferences.decodeString(getSpKey(key));
    }

    public boolean getBool(String key, boolean defaultValue) {
        // These overloads return defaultValue instead of MMKV's built-in default when the key is
        // absent.
        return mmkvPreferences.decodeBool(getSpKey(key), defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return mmkvPreferences.decodeDouble(getSpKey(key), defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return mmkvPreferences.decodeFloat(getSpKey(key), defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return mmkvPreferences.decodeInt(getSpKey(key), defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mmkvPreferences.decodeLong(getSpKey(key), defaultValue);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defaultValue) {
        return mmkvPreferences.decodeParcelable(getSpKey(key), tClass, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mmkvPreferences.decodeString(getSpKey(key), defaultValue);
    }

    /**
     * put methods
     */
    public void put(String key, Boolean value) {
        // The boxed values in these puts are unboxed to reach MMKV's primitive encode overloads,
        // so a null value throws NullPointerException.
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Double value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Float value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Integer value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Long value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, String value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Parcelable value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }

    public void put(String key, Set<String> value) {
        mmkvPreferences.encode(getSpKey(key), value);
    }
}
