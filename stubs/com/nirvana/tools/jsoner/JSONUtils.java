/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): JSON helpers. */
package com.nirvana.tools.jsoner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    /** A JSON object of numbers as a map; entries whose value is not a number are left out. */
    public static Map<String, Integer> json2MapForStringInteger(String json) throws JSONException {
        Map<String, Integer> map = new HashMap<>();
        JSONObject object = new JSONObject(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof Number) {
                map.put(key, ((Number) value).intValue());
            }
        }
        return map;
    }
}
