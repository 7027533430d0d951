/*
 * Two-tier key/value cache. An in-memory LruCache taken from the application holds JSONObjects
 * that carry an expiry timestamp in a "dateInfo" field, and a disk MyCache under the external
 * cache directory holds the raw strings with their lifetime. Writes go to both tiers. Reads check
 * memory first and fall back to disk, without copying disk hits back into memory. getMyCache
 * creates both tiers lazily and runs before any disk access, and the bean methods serialise and
 * parse with Gson.
 */
package com.gallafen.mall.common.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.utils.common.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCacheUtil {
    private static MyCache myCache;
    private static LruCache<String, Object> lrucache;

    /**
     * Lazy initialisation: once set, the statics are reused for the life of the process, so later
     * Context arguments don't change which cache is used.
     */
    private static void getMyCache(Context context) {
        if (myCache == null) {
            myCache = MyCache.get(DeviceInfoUtil.getExternalCacheDir(context));
        }
        if (lrucache == null) {
            lrucache = JymApplication.jymApplication.getLruCache();
        }
    }

    public static void saveBean(Context context, String cacheKey, Object bean, int liveSeconds) {
        if (context != null && !TextUtils.isEmpty(cacheKey) && bean != null && liveSeconds > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            put(context, cacheKey, json, liveSeconds);
        }

    }

    /**
     * Every guard must pass or nothing is written: a null context, empty key or value, or
     * non-positive lifetime is ignored silently.
     */
    public static void put(Context context, String cacheKey, String value, int liveSeconds) {
        if (context != null && !TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(value) && liveSeconds > 0) {
            getMyCache(context);
            JSONObject jsonObjectInfo;
            try {
                jsonObjectInfo = new JSONObject(value);
                // Multiplying by 1000L keeps the arithmetic in long. For example, liveSeconds
                // 86400 gives now plus 86,400,000 ms, and large lifetimes can't overflow int.
                long dateLong = System.currentTimeMillis() + liveSeconds * 1000L;
                jsonObjectInfo.put("dateInfo", dateLong);
                lrucache.put(cacheKey, jsonObjectInfo);

            } catch (JSONException e) {
                // A value that isn't a JSON object can't carry dateInfo, so any older memory entry
                // for the key is dropped and later reads fall through to disk.
                lrucache.remove(cacheKey);
            }
            if (myCache != null) {
                myCache.put(cacheKey, value, liveSeconds);
            }
        }
    }

    public static long createExpiredDateInfo(int liveSeconds) {
        return System.currentTimeMillis() + liveSeconds * 1000L;
    }

    /**
     * Expiry is strict, so at exactly dateInfo the entry is still live; isNeverExpir skips the
     * time check entirely.
     */
    public static boolean isDue(long dateInfo, boolean isNeverExpir) {
        if (isNeverExpir) {
            return false;
        }
        return (System.currentTimeMillis() > dateInfo);
    }

    public static String getAsString(Context context, String cacheKey, boolean isDeleIfDue, boolean isNeverExpir) {
        getMyCache(context);
        if (myCache != null) {
            return myCache.getAsString(cacheKey, isDeleIfDue, isNeverExpir);
        }
        return null;
    }

    public static String getStringFromCache(Context context, String cacheKey, boolean isDeleIfDue, boolean isNeverExpir) {
        getMyCache(context);
        String valueStr = null;
        LruCache<String, Object> lrucache = JymApplication.jymApplication.getLruCache();
        // On a memory hit the returned string is the stored JSON plus the added dateInfo field,
        // not the value originally passed to put.
        JSONObject jsonObjectInfo = (JSONObject) lrucache.get(cacheKey);
        if (jsonObjectInfo != null) {
            try {
                long dateInfo = jsonObjectInfo.getLong("dateInfo");
                if (isDue(dateInfo, isNeverExpir)) {
                    if (isDeleIfDue) {
                        lrucache.remove(cacheKey);
                        if (myCache != null) {
                            myCache.remove(cacheKey);
                        }
                    }
                    // An expired entry returns null whether or not isDeleIfDue removed it from
                    // both tiers.
                    return null;
                }
                valueStr = jsonObjectInfo.toString();
            } catch (JSONException e) {
                // A memory entry without a readable dateInfo is logged and yields null; it doesn't
                // fall back to disk.
                LogUtil.e(context, new CacheException(e));
            }
        } else {
            if (myCache != null) {
                valueStr = myCache.getAsString(cacheKey, isDeleIfDue, isNeverExpir);
            }
        }
        return valueStr;
    }

    private static JSONObject getAsJsonObject(Context context, String cacheKey, boolean isNeverExpir) {
        getMyCache(context);
        if (myCache != null) {
            return myCache.getAsJSONObject(cacheKey, false, isNeverExpir);
        }
        return null;
    }

    /**
     * Unlike getStringFromCache, this never removes an expired memory entry, and an entry with an
     * unreadable dateInfo is still returned after logging.
     */
    private static JSONObject getJsonObjectFromCache(String cacheKey, boolean isNeverExpir) {
        LruCache<String, Object> lrucache = JymApplication.jymApplication.getLruCache();
        JSONObject jsonObjectInfo = (JSONObject) lrucache.get(cacheKey);
        if (jsonObjectInfo != null) {
            try {
                long dateInfo = jsonObjectInfo.getLong("dateInfo");
                if (isDue(dateInfo, isNeverExpir)) {
                    return null;
                }
            } catch (JSONException e) {
                LogUtil.e(JymApplication.getInstance(), new CacheException(e));
            }
        } else {
            // The disk fallback goes through getAsJsonObject, which always passes isDeleIfDue
            // false, so this read path never deletes.
            jsonObjectInfo = getAsJsonObject(JymApplication.getInstance(), cacheKey, isNeverExpir);
        }
        return jsonObjectInfo;
    }

    public static <T> T getBeanFromCache(String cacheKey, Class<T> clazz, boolean isNeverExpir) {
        JSONObject jsonObject = getJsonObjectFromCache(cacheKey, isNeverExpir);
        if (jsonObject != null) {
            String value = jsonObject.toString();
            if (!TextUtils.isEmpty(value)) {
                Gson gson = new Gson();
                try {
                    // The added dateInfo field is part of the JSON given to Gson; any parse
                    // failure is logged and the method returns null.
                    return gson.fromJson(value, clazz);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return null;
    }

    /**
     * 清除缓存
     */
    public static void deleteCache(Context context, String cacheKey) {
        if (context == null && TextUtils.isEmpty(cacheKey)) {
            return;
        }
        getMyCache(context);
        // The key is removed from both tiers, so a later read can't find it on disk after it
        // leaves memory.
        JymApplication.getInstance().getLruCache().remove(cacheKey);
        if (myCache != null) {
            myCache.remove(cacheKey);
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        getMyCache(context);
        JymApplication jymApplication = Utility.getJymApplication(context);
        if (jymApplication != null) {
            LruCache<String, Object> lruCache = jymApplication.getLruCache();
            if (lruCache != null) {
                // evictAll empties the whole application-level LruCache, not only the keys written
                // through this class.
                lruCache.evictAll();
            }
        }
        if (myCache != null) {
            myCache.clear();
        }
    }

}
