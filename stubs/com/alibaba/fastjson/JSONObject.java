/* Stand-in for fastjson's JSONObject (the maker's JSON library, not served): a Map<String, Object> with the
 * typed getters the code uses; values convert as fastjson converts them (numbers, "true"/"1", nested maps). */
package com.alibaba.fastjson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, java.io.Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        this(16, false);
    }

    public JSONObject(boolean ordered) {
        this(16, ordered);
    }

    public JSONObject(int initialCapacity) {
        this(initialCapacity, false);
    }

    public JSONObject(int initialCapacity, boolean ordered) {
        map = ordered ? new LinkedHashMap<>(initialCapacity) : new HashMap<>(initialCapacity);
    }

    public JSONObject(Map<String, Object> map) {
        // A null map gives an empty HashMap-backed object in this stub, unlike fastjson, whose
        // JSONObject(Map) throws IllegalArgumentException on null.
        this.map = map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    public JSONObject getJSONObject(String key) {
        return toJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return toJSONArray(map.get(key));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return getObject(key, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Type type) {
        return (T) convert(map.get(key), type);
    }

    public <T> T getObject(String key, TypeReference<T> typeReference) {
        return getObject(key, typeReference.getType());
    }

    public Boolean getBoolean(String key) {
        return toBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    public Integer getInteger(String key) {
        return toInteger(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return toLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

    public Float getFloat(String key) {
        BigDecimal value = toBigDecimal(map.get(key));
        return value == null ? null : value.floatValue();
    }

    public float getFloatValue(String key) {
        Float value = getFloat(key);
        return value == null ? 0f : value;
    }

    public Double getDouble(String key) {
        BigDecimal value = toBigDecimal(map.get(key));
        return value == null ? null : value.doubleValue();
    }

    public double getDoubleValue(String key) {
        Double value = getDouble(key);
        return value == null ? 0d : value;
    }

    public BigDecimal getBigDecimal(String key) {
        return toBigDecimal(map.get(key));
    }

    public String getString(String key) {
        return toStringValue(map.get(key));
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> m) {
        map.putAll(m);
        return this;
    }

    public JSONObject fluentRemove(Object key) {
        map.remove(key);
        return this;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public Object clone() {
        return new JSONObject(map instanceof LinkedHashMap ? new LinkedHashMap<>(map) : new HashMap<>(map));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Map && map.equals(o));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    // Conversions shared with JSONArray, after fastjson's rules.

    @SuppressWarnings("unchecked")
    static JSONObject toJSONObject(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return parseObject((String) value);
        }
        return (JSONObject) toJSON(value);
    }

    @SuppressWarnings("unchecked")
    static JSONArray toJSONArray(Object value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray((List<Object>) value);
        }
        if (value instanceof String) {
            return parseArray((String) value);
        }
        return (JSONArray) toJSON(value);
    }

    static Object convert(Object value, Type type) {
        if (value == null || (type instanceof Class && ((Class<?>) type).isInstance(value))) {
            return value;
        }
        if (type == String.class) {
            return toStringValue(value);
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return null;
        }
        String json = value instanceof String && !(type == Object.class) && looksLikeJson((String) value)
                ? (String) value : toJSONString(value);
        return parseObject(json, type);
    }

    private static boolean looksLikeJson(String s) {
        String t = s.trim();
        return t.startsWith("{") || t.startsWith("[");
    }

    static String toStringValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof JSON || value instanceof Map || value instanceof Collection) {
            return toJSONString(value);
        }
        return value.toString();
    }

    static Boolean toBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        String s = value.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        if ("true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s) || "N".equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        }
        throw new JSONException("can not cast to boolean, value : " + s);
    }

    static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        BigDecimal d = toBigDecimal(value);
        return d == null ? null : d.intValue();
    }

    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        BigDecimal d = toBigDecimal(value);
        return d == null ? null : d.longValue();
    }

    static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        String s = value.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + s, e);
        }
    }
}
