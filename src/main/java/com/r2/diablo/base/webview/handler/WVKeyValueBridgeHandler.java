/*
 * Gives web pages two string stores through the bridge name "keyvalue". The first is a persistent
 * cache, held in memory as a JSON object and written whole to the app key-value store under SP_KEY
 * after each change. The second is a session map that lasts only as long as this handler instance.
 * handleSync reads "key", "value" and the "clearCache" flag, which makes a read also delete the
 * entry it returns. The cache is loaded lazily on first use, and every accessor is synchronized on
 * the handler, so loading, changing and saving do not interleave.
 */
package com.r2.diablo.base.webview.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;

/***
 * 保存/获取存储
 */
public class WVKeyValueBridgeHandler extends BaseBridgeHandler {
    public static transient IpChange $ipChange;

    public static final String HANDLER_NAME = "keyvalue";

    /**
     * Store key under which the entire cache is kept as a single JSON string.
     */
    public static final String SP_KEY = "bridge_key_value_cache_map";

    /**
     * Null until ensureCache runs, and never null afterwards, because an empty or failed load
     * falls back to an empty object.
     */
    public JSONObject mCacheJson;

    /**
     * Session values are never persisted and are lost when this handler instance is discarded.
     */
    public final HashMap<String, String> mSessionMap = new HashMap<>();

    public WVKeyValueBridgeHandler() {
        super(new Builder().setHandleName(HANDLER_NAME)
                .addMethod("setCache")
                .addMethod("getCache")
                .addMethod("setSession")
                .setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String action, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        // When $ipChange supports this method id, the call is forwarded to it and the dispatch
        // below is skipped.
        if (AndroidInstantRuntime.support(ipChange, "-140369094")) {
            return (String) ipChange.ipc$dispatch("-140369094", new Object[]{this, source, action, jsonObject});
        }
        if (jsonObject == null) {
            return null;
        }
        Logger.debug("DiabloWVApi=>" + action + "," + jsonObject.toJSONString(), new Object[0]);
        // Missing fields read as null, and a missing clearCache reads as false.
        String key = jsonObject.getString("key");
        String value = jsonObject.getString("value");
        boolean clearCache = jsonObject.getBooleanValue("clearCache");
        // Reads return the stored value or "" (getSession may return null), writes return "true"
        // or "false", and an unmatched action returns null.
        if ("getCache".equals(action)) {
            return getCache(key, clearCache);
        } else if ("setCache".equals(action)) {
            return setCache(key, value);
        } else if ("getSession".equals(action)) {
            return getSession(key, clearCache);
        } else if ("setSession".equals(action)) {
            return setSession(key, value);
        }
        return null;
    }

    /**
     * Loads the cache at most once per handler. A null or empty stored string, or a JSON parse
     * error, leaves an empty object, so an unreadable stored value is replaced by {} the next time
     * anything is saved.
     */
    private synchronized void ensureCache() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1840055115")) {
            ipChange.ipc$dispatch("-1840055115", new Object[]{this});
            return;
        }
        if (mCacheJson == null) {
            String jsonStr = EnvironmentSettings.getInstance().getKeyValueStore().get(SP_KEY, null);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    mCacheJson = JSON.parseObject(jsonStr);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
            if (mCacheJson == null) {
                mCacheJson = new JSONObject();
            }
        }
    }

    /**
     * 获取缓存 本地
     */
    private synchronized String getCache(String key, boolean delete) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "140271643")) {
            return (String) ipChange.ipc$dispatch("140271643", new Object[]{this, key, Boolean.valueOf(delete)});
        }
        // An empty key returns "" without loading the cache.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        ensureCache();
        // containsKey tells a stored null apart from an absent key: a key set with no value
        // returns null here rather than "".
        if (mCacheJson.containsKey(key)) {
            String value = mCacheJson.getString(key);
            // Deleting on read rewrites the whole stored JSON at once.
            if (delete) {
                mCacheJson.remove(key);
                saveCacheToSP();
            }
            return value;
        }
        return "";
    }


    /**
     * 内存获取
     */
    private synchronized String getSession(String key, boolean delete) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1305408007")) {
            return (String) ipChange.ipc$dispatch("1305408007", new Object[]{this, key, Boolean.valueOf(delete)});
        }
        if (TextUtils.isEmpty(key) && !mSessionMap.containsKey(key)) {
            return "";
        }
        // A missing non-empty key yields null here, whereas getCache returns "" in that case.
        String result = mSessionMap.get(key);
        if (delete) {
            mSessionMap.remove(key);
        }
        return result;
    }

    /**
     * 保存缓存到本地
     */
    private synchronized void saveCacheToSP() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1743228732")) {
            ipChange.ipc$dispatch("1743228732", new Object[]{this});
            return;
        }
        // Serializes the entire cache on every save, so the cost of each write grows with the
        // number of entries.
        if (mCacheJson != null) {
            EnvironmentSettings.getInstance().getKeyValueStore().put(SP_KEY, mCacheJson.toJSONString());
        }
    }

    /**
     * 保存缓存 本地
     */
    private synchronized String setCache(String key, String value) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "567943835")) {
            return (String) ipChange.ipc$dispatch("567943835", new Object[]{this, key, value});
        }
        if (TextUtils.isEmpty(key)) {
            return "false";
        }
        ensureCache();
        // The value is stored even when it is null, and the whole cache is saved straight after.
        mCacheJson.put(key, value);
        saveCacheToSP();
        return "true";
    }


    /**
     * 保存内存
     */
    private synchronized String setSession(String key, String value) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "333863215")) {
            return (String) ipChange.ipc$dispatch("333863215", new Object[]{this, key, value});
        }
        if (TextUtils.isEmpty(key)) {
            return "false";
        }
        // Overwrites any earlier value for the key; only the key has to be non-empty, while a null
        // value is accepted.
        mSessionMap.put(key, value);
        return "true";
    }
}
