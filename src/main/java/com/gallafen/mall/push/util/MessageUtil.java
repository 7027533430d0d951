/*
 * Reads one value from a JSON object string of extra message data. Gson parses the string into a
 * HashMap, so nested objects come back as maps and numbers as Double. Empty input, an empty object
 * or a missing key all give null.
 */
package com.gallafen.mall.push.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 推送工具类
 */

public class MessageUtil {

    public static Object parMsgExtData(String exts, String key) {
        Object ret = null;
        if (!TextUtils.isEmpty(exts)) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            // Malformed JSON makes fromJson throw, and that exception is not caught here.
            HashMap<String, Object> map = gson.fromJson(exts, type);
            if (null != map && !map.isEmpty()) {
                ret = map.get(key);
            }
        }
        return ret;
    }
}
