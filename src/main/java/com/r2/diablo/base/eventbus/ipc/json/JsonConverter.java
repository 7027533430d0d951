package com.r2.diablo.base.eventbus.ipc.json;

/**
 * Turns event payloads into JSON text and back.
 */
public interface JsonConverter {

    String toJson(Object value);

    <T> T fromJson(String json, Class<T> classOfT);
}
