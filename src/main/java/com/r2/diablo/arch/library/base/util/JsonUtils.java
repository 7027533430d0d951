/*
 * Serializes and parses JSON through fastjson and reads typed fields from a JSONObject with a
 * fallback. Each parse and serialize path catches RuntimeException, logs it under TAG and returns
 * null, so callers test for null rather than catching. The field readers return the given default
 * for a missing object, key or unconvertible value, and bundleToJson turns an Android Bundle into
 * a JSONObject key by key.
 */
package com.r2.diablo.arch.library.base.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON helpers over fastjson. Parsing gives null for empty or malformed text instead of throwing;
 * the several names of each operation are the forms that the callers use.
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static String toJsonString(Object object) {
        // Null gives null without calling fastjson; a serialization failure also gives null, so
        // the two cannot be told apart by the result.
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object);
        } catch (RuntimeException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return toJsonString(object);
    }

    public static String toJSONString(Object object) {
        return toJsonString(object);
    }

    public static String serialize(Object object) {
        return toJsonString(object);
    }

    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T parse(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T toBean(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T deserialize(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseArray(text, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, e);
            return null;
        }
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    public static <T> List<T> deserializeList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        // containsKey separates an absent key from one mapped to null, but both end in
        // defaultValue; a non-string value is returned in its toString form, so 5 gives "5".
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        String value = object.getString(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        // Checking get(key) first keeps a missing or null value on defaultValue; fastjson converts
        // values such as "true" or 1 to true, and one it cannot convert throws and falls back to
        // defaultValue too.
        if (object == null || object.get(key) == null) {
            return defaultValue;
        }
        try {
            return object.getBooleanValue(key);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // Same pattern as getBoolean: "12" or 12.0 become 12, while "abc" throws inside
        // getIntValue and yields defaultValue.
        if (object == null || object.get(key) == null) {
            return defaultValue;
        }
        try {
            return object.getIntValue(key);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        try {
            // fastjson parses a string value stored under the key into an object, so malformed
            // text there throws and is caught below, giving defaultValue.
            JSONObject value = object.getJSONObject(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Copies each key of the bundle with its value; a null bundle gives an empty object. */
    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Values are put as the bundle holds them, with no conversion, so a nested Bundle
                // stays a Bundle rather than becoming a JSONObject.
                json.put(key, bundle.get(key));
            }
        }
        return json;
    }
}
