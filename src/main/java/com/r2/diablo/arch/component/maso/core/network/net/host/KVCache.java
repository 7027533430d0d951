/*
 * Keeps arbitrary objects in memory in a ConcurrentHashMap keyed by string. The typed getters
 * return a default when a key is absent. Every typed setter goes through put, where null removes
 * the entry. Nothing is persisted, so contents last only as long as the instance.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class KVCache {
    public ConcurrentHashMap<String, Object> kvMap = new ConcurrentHashMap<>();

    /**
     *
     * @param key
     * @return Null for not found
     */
    public Object get(String key)
    {
        return kvMap.get(key);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        // If the stored value has another type, this cast throws ClassCastException to the caller.
        // Among the getters, only getLong catches that case and returns the default instead.
        Boolean _b = (Boolean) get(key);
        if (_b != null) {
            return _b;
        } else {
            return defaultValue;
        }
    }

    public int getInteger(String key, int defaultValue) {
        Integer _b = (Integer) get(key);
        if (_b != null) {
            return _b;
        } else {
            return defaultValue;
        }
    }

    public Long getLong(String key, Long defaultValue) {
        Long _b = null;

        try {
            _b = (Long) get(key);
        } catch (ClassCastException e) {
            Log.w("KVCache", e);
        }

        if (_b != null) {
            return _b;
        } else {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        String _b = (String) get(key);
        if (_b != null) {
            return _b;
        } else {
            return defaultValue;
        }
    }

    public ArrayList<String> getStringArrayList(String key, ArrayList<String> defaultValue) {
        // Only ArrayList is checked at run time; the element type is not. The stored list itself
        // is returned, so a caller that changes it changes the cached entry.
        ArrayList<String> _b = (ArrayList<String>) get(key);
        if (_b != null) {
            return _b;
        } else {
            return defaultValue;
        }
    }

    public void put(String key, Object value) {
        try {
            // ConcurrentHashMap rejects null values, so null is turned into a removal. A null key
            // still throws, and that is only logged.
            if (value == null) {
                kvMap.remove(key);
            } else {
                kvMap.put(key, value);
            }
        } catch (Exception e) {
            Log.w("KVCache", e);
        }
    }

    public void putBoolean(String key, Boolean value) {
        put(key, value);
    }

    public void putInteger(String key, Integer value) {
        put(key, value);
    }

    public void putLong(String key, Long value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        put(key, value);
    }
}
