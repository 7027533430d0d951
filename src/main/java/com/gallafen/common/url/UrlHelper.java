/*
 * Rewrites the query of a url through android.net.Uri: the appending methods merge parameters into
 * the existing query, and removeQueryParameters drops keys. Each rebuild clears the query and
 * appends again: names already in the url first, in their original order, then new keys in map
 * order. The varargs and alias methods only reshape their arguments and delegate to the map
 * version.
 */
package com.gallafen.common.url;

import android.net.Uri;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds and removes query parameters of a url. Null urls come back as null; null values are not
 * added.
 */
public class UrlHelper {

    /** keyValues: key1, value1, key2, value2, ... replace: an existing key takes the new value. */
    public static String appendParams(String url, boolean replace, Object... keyValues) {
        // Arguments are read as pairs and a trailing key with no value is dropped, e.g. ("a", 1,
        // "b") gives {a=1}. Keys go through String.valueOf, and a repeated key keeps its last
        // value.
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return appendParams(url, params, replace);
    }

    public static String appendParam(String url, boolean replace, Object... keyValues) {
        return appendParams(url, replace, keyValues);
    }

    public static String appendArgs(String url, boolean replace, Object... keyValues) {
        return appendParams(url, replace, keyValues);
    }

    /** Existing keys are replaced. */
    public static String appendParams(String url, Map<String, ?> params) {
        return appendParams(url, params, true);
    }

    public static String addParams(String url, Map<String, ?> params) {
        return appendParams(url, params, true);
    }

    public static String buildUrl(String url, Map<String, ?> params, boolean replace) {
        return appendParams(url, params, replace);
    }

    /** Without replace, a key the url already has keeps its value. */
    public static String appendParams(String url, Map<String, ?> params, boolean replace) {
        // Nothing to add, or no url, returns the url unchanged.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A non-hierarchical url such as "mailto:x" is returned as is.
        if (!uri.isHierarchical()) {
            return url;
        }
        // Clearing and then re-appending keeps the original name order while letting single names
        // be swapped.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            Object value = params.get(name);
            // A replaced name gets one value even if the url repeated it. E.g. "?a=1&a=2&b=2" with
            // {a=9} gives "?a=9&b=2". A null value keeps the old values.
            if (replace && value != null) {
                builder.appendQueryParameter(name, String.valueOf(value));
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Only keys the url lacks are added here, so an existing key never gets a second
            // value. E.g. "?a=1" with {a=9, c=3} and no replace gives "?a=1&c=3".
            if (e.getValue() != null && uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    public static String removeQueryParameters(String url, Collection<String> keys) {
        if (url == null || keys == null || keys.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return url;
        }
        // Every remaining value is appended back. E.g. "?a=1&b=2&a=3" without "a" gives "?b=2".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!keys.contains(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }
}
