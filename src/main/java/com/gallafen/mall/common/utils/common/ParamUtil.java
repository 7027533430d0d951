package com.gallafen.mall.common.utils.common;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Checks on loosely typed parameters.
 */
public class ParamUtil {

    /** Null, or an empty char sequence, collection, map or array. */
    public static boolean isNullOrEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    /** Empty as above, or a number equal to zero. */
    public static boolean isNullOrEmptyOrZero(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return isNullOrEmpty(value);
    }

    /** A Boolean as it is, "true"/"false" text parsed, anything else the default. */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof CharSequence) {
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }
}
