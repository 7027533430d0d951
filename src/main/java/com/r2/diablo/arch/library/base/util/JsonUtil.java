package com.r2.diablo.arch.library.base.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

/**
 * The JSON helpers under the name some callers use, plus {@link #convert}.
 */
public class JsonUtil extends JsonUtils {

    /** A bundle becomes a JSON object of its entries, any other value its JSON tree. */
    public static Object convert(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Bundle) {
            return bundleToJson((Bundle) value);
        }
        return JSON.toJSON(value);
    }
}
