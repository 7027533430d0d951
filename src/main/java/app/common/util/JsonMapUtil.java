/*
 * Copies the top-level entries of a JSONObject into a new HashMap.
 */
package app.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapUtil {

    /**
     * Values keep their org.json types, so nested objects stay JSONObject, arrays stay JSONArray
     * and JSON null stays JSONObject.NULL. A null object throws NullPointerException.
     */
    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        Object value = null;
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                value = object.get(key);
            } catch (JSONException e) {

            }
            map.put(key, value);
        }
        return map;
    }
}
