/*
 * Caches strings by key in a static map, holding each value through a WeakReference so the garbage
 * collector may reclaim it.
 */
package com.gallafen.mall.weexsupport;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TemplateCache {
    private WeakReference weakReference;
    /**
     * A static, unsynchronized HashMap; a key stays mapped after its string has been collected.
     */
    private static HashMap<String, WeakReference<String>> cacheMap = new HashMap<>();

    public static void put(String key, String value) {
        // Putting an existing key again replaces its earlier reference.
        cacheMap.put(key, new WeakReference<>(value));
    }

    /**
     * Returns null both for an unknown key and for a key whose string has been reclaimed, so
     * callers cannot tell those cases apart.
     */
    public static String get(String key) {
        WeakReference<String> weakReference;
        if ((weakReference = cacheMap.get(key)) != null) {
            return weakReference.get();
        }
        return null;
    }
}
