/*
 * Converts between org.json objects and plain maps: jsonObjectToMap copies each top-level key of a
 * JSONObject into a HashMap, and valueToStringSp turns map values into strings for string-only
 * consumers.
 */
package com.gallafen.mall.common.utils.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {
    public static Map<String, Object> jsonObjectToMap(JSONObject json){
        // Only the top level is converted; nested JSONObject and JSONArray values are stored as
        // they are.
        Map<String, Object> map = new HashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = null;
            try {
                // If get fails, the key is still stored with a null value rather than being
                // dropped.
                value = json.get(key);
            } catch (JSONException e) {

            }
            map.put(key, value);
        }
        return map;
    }

    /** The map with each value as a string; entries whose value is null are left out. */
    public static Map<String, String> valueToStringSp(Map<String, Object> params) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Only Java null is skipped; a JSONObject.NULL value is kept and becomes the string
            // "null" through String.valueOf.
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
