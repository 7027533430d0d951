/*
 * Typed key-value store with put and get pairs for int, String, boolean and long values, where
 * each getter takes a default value, plus remove by name.
 */
package com.r2.diablo.arch.library.base.keyvaluestorage;

public interface IKeyValueStorage {
    void put(String name, int value);

    int get(String name, int defaultValue);

    void put(String name, String value);

    String get(String name, String defaultValue);

    void put(String name, boolean value);

    boolean get(String name, boolean defaultValue);

    void put(String name, long value);

    long get(String name, long defaultValue);

    void remove(String name);

}
