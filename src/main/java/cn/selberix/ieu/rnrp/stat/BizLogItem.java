/*
 * Holds one log entry as string key/value pairs, plus an alias that is also stored under
 * "ac_log_alias". Callers chain add calls, then read the entry as JSON, as a map copy or as text.
 */
package cn.selberix.ieu.rnrp.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class BizLogItem {

    public static final String KEY_LOG_ALIAS = "ac_log_alias";

    // 上传内容，使用并发容器防止动态修改导致线程安全问题
    public final Map<String, String> mContentData = new ConcurrentHashMap<>();

    public String mLogAlias = "stat";


    /**
     * A null alias is stored as "" in the map but stays null in the field.
     */
    public BizLogItem(String logAlias) {
        mLogAlias = logAlias;
        add(KEY_LOG_ALIAS, mLogAlias);
    }

    public BizLogItem add(String key, String value) {
        // Null or empty keys are dropped silently; null values become "" because a
        // ConcurrentHashMap rejects null values.
        if (!TextUtils.isEmpty(key)) {
            mContentData.put(key, value == null ? "" : value);
        }
        return this;
    }

    public BizLogItem add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public BizLogItem add(String key, boolean value) {
        return add(key, String.valueOf(value));
    }

    /**
     * Each entry goes through add, so the same key and null rules apply; a null map is ignored.
     */
    public BizLogItem add(Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                add(key, params.get(key));
            }
        }
        return this;
    }

    public String buildUploadContent() {
        // Every value is a string, so numbers and booleans come out as JSON strings, for example
        // "5" rather than 5.
        return new JSONObject(mContentData).toString();
    }

    /**
     * Returns a copy, so changes to it do not reach this entry.
     */
    public HashMap<String, String> getDataMap() {
        return new HashMap<>(mContentData);
    }

    public String getLogAlias() {
        return mLogAlias;
    }

    public String getValue(String key) {
        return mContentData.get(key);
    }

    /**
     * Overwrites the earlier "ac_log_alias" entry so the field and the map agree.
     */
    public void setLogAlias(String logAlias) {
        mLogAlias = logAlias;
        add(KEY_LOG_ALIAS, logAlias);
    }

    @Override
    public String toString() {
        return mContentData.toString();
    }

    @Override
    public BizLogItem clone() {
        // The copied map also holds "ac_log_alias", which overwrites the alias entry with the same
        // value; the clone gets its own map.
        BizLogItem clone = new BizLogItem("");
        clone.setLogAlias(mLogAlias);
        clone.add(mContentData);
        return clone;
    }
}
