/*
 * Stores values under string keys in one map and reads them back either raw or converted from
 * their String.valueOf text into boolean, int, long, float or double. Every typed getter goes
 * through getString. The numeric getters log a parse failure and return 0 instead of throwing.
 */
package com.gallafen.mall.tortemex.bean;

import com.r2.diablo.arch.library.base.log.FloatLog;

import java.util.HashMap;

public class DbModelPlugin {
    private HashMap<String, Object> dataMap = new HashMap<String, Object>();

    public DbModelPlugin() {

    }

    public Object get(String key) {
        return dataMap.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.valueOf(getString(key));
    }

    /**
     * Returns the live map itself, so puts made through it are seen by get and by the typed
     * getters.
     */
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public double getDouble(String key) {
        try {
            return Double.valueOf(getString(key));
        } catch (Exception e) {
            FloatLog.error("DbModelPlugin", e.getMessage());
        }

        return 0;
    }

    public float getFloat(String key) {
        try {
            return Float.valueOf(getString(key));
        } catch (Exception e) {
            FloatLog.error("DbModelPlugin", e.getMessage());
        }

        return 0;
    }

    /**
     * A stored 1.5 reads as 0 here, because the text "1.5" does not parse as an integer.
     */
    public int getInt(String key) {
        try {
            return Integer.valueOf(getString(key));
        } catch (Exception e) {
            FloatLog.error("DbModelPlugin", e.getMessage());
        }

        return 0;
    }

    public long getLong(String key) {
        try {
            return Long.valueOf(getString(key));
        } catch (Exception e) {
            FloatLog.error("DbModelPlugin", e.getMessage());
        }

        return 0;
    }

    /**
     * A missing key or a null value yields the text "null", which makes getBoolean return false
     * and makes each numeric getter log and return 0.
     */
    public String getString(String key) {
        return String.valueOf(get(key));
    }

    public void set(String key, Object obj) {
        dataMap.put(key, obj);
    }
}
