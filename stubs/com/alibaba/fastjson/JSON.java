/* Stand-in for com.alibaba.fastjson.JSON (the maker's JSON library, not served): the parse and write calls the
 * code makes, handed on to Gson. Objects parse to JSONObject, arrays to JSONArray, whole numbers to Integer or
 * Long and decimals to BigDecimal, as fastjson gives them; @JSONField(name, serialize, deserialize) is honoured
 * on fields. A field that a subclass declares again hides the superclass's field of that name, as fastjson's
 * setters do. */
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    private static final Gson GSON = builder().create();
    private static final Gson GSON_NULL_LIST_AS_EMPTY = builder().registerTypeAdapterFactory(new NullListAsEmpty()).create();

    private static GsonBuilder builder() {
        return plainBuilder().registerTypeAdapterFactory(new Shadowed());
    }

    private static GsonBuilder plainBuilder() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setFieldNamingStrategy(f -> {
                    JSONField field = f.getAnnotation(JSONField.class);
                    return field != null && !field.name().isEmpty() ? field.name() : f.getName();
                })
                .addSerializationExclusionStrategy(new Skip(true))
                .addDeserializationExclusionStrategy(new Skip(false))
                .registerTypeAdapterFactory(new JsonValues());
    }

    static Gson gson() {
        return GSON;
    }

    public static Object parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return fromTree(readTree(text));
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return parseObject(text, type.getType());
    }

    public static <T> T parseObject(byte[] bytes, Type type) {
        return bytes == null ? null : parseObject(new String(bytes, StandardCharsets.UTF_8), type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Type type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (type == Object.class) {
            return (T) parse(text);
        }
        try {
            // Gson fills fields directly, so setters that fastjson would call, and any logic
            // inside them, are not run, and an @JSONField placed on a getter or setter is not
            // seen.
            return GSON.fromJson(text, type);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return parseObject(text, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Unlike fastjson, which writes through public getters, Gson writes each non-transient field
     * by reflection. A private field with no getter is written, and a getter with no field behind
     * it is not. Fields come out in Gson's reflection order, not sorted by name as fastjson does
     * by default. A java.util.Date is written as Gson's default date text, where fastjson writes
     * its milliseconds.
     */
    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Only WriteNullListAsEmpty has any effect here; any other feature, such as PrettyFormat or
     * WriteMapNullValue, is ignored, where fastjson applies it.
     */
    public static String toJSONString(Object object, SerializerFeature... features) {
        if (features != null && Arrays.asList(features).contains(SerializerFeature.WriteNullListAsEmpty)) {
            return GSON_NULL_LIST_AS_EMPTY.toJson(object);
        }
        return GSON.toJson(object);
    }

    public static byte[] toJSONBytes(Object object) {
        return toJSONString(object).getBytes(StandardCharsets.UTF_8);
    }

    /** The object as fastjson's tree: a JSONObject, a JSONArray or a plain value. */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean || javaObject instanceof Character) {
            return javaObject;
        }
        // Every number is re-read from Gson's tree as text, so a Long field holding 5 comes back
        // as Integer 5 and a double 1.0 as BigDecimal 1.0, where fastjson keeps the field's own
        // Long or Double; a Date likewise becomes Gson's date string, where fastjson keeps the
        // Date object.
        return fromTree(GSON.toJsonTree(javaObject));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return json == null ? null : json.toJavaObject(clazz);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return toJavaObject((Type) clazz);
    }

    <T> T toJavaObject(Type type) {
        try {
            return GSON.fromJson(GSON.toJsonTree(this), type);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public String toJSONString() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    private static JsonElement readTree(String text) {
        try {
            JsonReader reader = new JsonReader(new java.io.StringReader(text));
            reader.setLenient(true);
            return JsonParser.parseReader(reader);
        } catch (JsonParseException | IllegalStateException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static Object fromTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject(true);
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                object.put(e.getKey(), fromTree(e.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement e : element.getAsJsonArray()) {
                array.add(fromTree(e));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return number(primitive.getAsString());
        }
        return primitive.getAsString();
    }

    private static Number number(String text) {
        if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
            return new BigDecimal(text);
        }
        BigInteger value = new BigInteger(text);
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        if (value.bitLength() < 64) {
            return value.longValue();
        }
        return value;
    }

    /** Skips fields marked @JSONField(serialize = false) when writing, deserialize = false when reading. */
    private static final class Skip implements ExclusionStrategy {
        private final boolean serializing;

        Skip(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField field = f.getAnnotation(JSONField.class);
            return field != null && !(serializing ? field.serialize() : field.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /** Reads and writes JSONObject and JSONArray (and JSON-typed fields) as fastjson's tree. */
    private static final class JsonValues implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (untyped(type.getType())) {
                return (TypeAdapter<T>) new UntypedContainer(gson.getDelegateAdapter(this, (TypeToken<Object>) type),
                        gson.getAdapter(JsonElement.class));
            }
            if (!JSON.class.isAssignableFrom(raw)) {
                return null;
            }
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value instanceof JSONObject) {
                        out.beginObject();
                        for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                            out.name(e.getKey());
                            writeValue(gson, out, e.getValue());
                        }
                        out.endObject();
                    } else if (value instanceof JSONArray) {
                        out.beginArray();
                        for (Object item : (JSONArray) value) {
                            writeValue(gson, out, item);
                        }
                        out.endArray();
                    } else {
                        out.nullValue();
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    Object value = fromTree(elements.read(in));
                    if (value != null && !raw.isInstance(value)) {
                        throw new JsonParseException("expected " + raw.getSimpleName() + " but was " + value);
                    }
                    return (T) value;
                }
            };
        }

        private static void writeValue(Gson gson, JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                gson.toJson(value, value.getClass(), out);
            }
        }
    }

    /** Map, Map<String, Object>, List and List<Object>, which fastjson fills with JSONObject and JSONArray. */
    private static boolean untyped(Type type) {
        if (type == Map.class || type == List.class) {
            return true;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            return (p.getRawType() == Map.class && args.length == 2 && args[0] == String.class && args[1] == Object.class)
                    || (p.getRawType() == List.class && args.length == 1 && args[0] == Object.class);
        }
        // Any other type, such as a field typed Object or HashMap<String, Object>, falls to Gson's
        // own adapters. These give LinkedTreeMap and ArrayList with every number as Double, where
        // fastjson gives JSONObject, JSONArray and Integer.
        return false;
    }

    /** Writes as Gson does; reads into fastjson's tree. */
    private static final class UntypedContainer extends TypeAdapter<Object> {
        private final TypeAdapter<Object> delegate;
        private final TypeAdapter<JsonElement> elements;

        UntypedContainer(TypeAdapter<Object> delegate, TypeAdapter<JsonElement> elements) {
            this.delegate = delegate;
            this.elements = elements;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return fromTree(elements.read(in));
        }
    }

    /** Reads and writes a class whose fields hide superclass fields of the same name, leaving the hidden ones out. */
    private static final class Shadowed implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            java.util.Set<String> seen = new java.util.HashSet<>();
            java.util.Set<java.lang.reflect.Field> hidden = new java.util.HashSet<>();
            for (Class<?> c = type.getRawType(); c != null && c != Object.class && !c.isInterface(); c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    if (!seen.add(f.getName())) {
                        hidden.add(f);
                    }
                }
            }
            if (hidden.isEmpty()) {
                return null;
            }
            ExclusionStrategy skipHidden = new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    for (java.lang.reflect.Field h : hidden) {
                        if (h.getDeclaringClass() == f.getDeclaringClass() && h.getName().equals(f.getName())) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            };
            return plainBuilder().setExclusionStrategies(skipHidden).create().getAdapter(type);
        }
    }

    /** For SerializerFeature.WriteNullListAsEmpty: a null collection field is written as []. */
    private static final class NullListAsEmpty implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!Collection.class.isAssignableFrom(type.getRawType()) || JSON.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.beginArray().endArray();
                    } else {
                        delegate.write(out, value);
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    return delegate.read(in);
                }
            };
        }
    }

}
