package com.wa.base.wa.cache;

import java.util.HashMap;

/**
 * Makes the cache of a category and keeps one cache config per category. How an item's head and
 * body fields combine (its operation strategy) goes into that config through the cache's
 * hot-patched config code (WaCache.initWaCacheConfig and WaCacheConfig's setters, native here).
 */
public class WaCacheCreater {
    private static final HashMap<String, WaCacheConfig> CONFIGS = new HashMap<>();

    public static WaCacheInterface create(String category) {
        return new WaCache(category);
    }

    public static synchronized WaCacheConfig updateCacheConfig(String category, WaCacheInterface cache,
                                                               WaOperStrategyInterface strategy) {
        WaCacheConfig config = CONFIGS.get(category);
        if (config == null) {
            config = new WaCacheConfig(category);
            CONFIGS.put(category, config);
        }
        return config;
    }
}
