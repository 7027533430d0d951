package com.gallafen.mall.search;

import com.gallafen.mall.common.cache.ICacheCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The old search's in-memory cache: entries live in groups (SEARCH_RESULT_KEY, the letters) under a
 * key, each for the seconds it was saved with. A lookup returns the saved entry; when the entry is
 * past its time and a callback is given (online), the callback is told too, so that the caller
 * fetches fresh data in the background (it gets no value: the callbacks' types differ from the entries').
 */
class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Long> dueTimes = new HashMap<>();

    static CacheManager getInstance() {
        return INSTANCE;
    }

    synchronized Object getFromCache(String group, String key, ICacheCallback callback) {
        String id = group + "/" + key;
        if (!values.containsKey(id)) {
            return null;
        }
        Object value = values.get(id);
        Long due = dueTimes.get(id);
        if (callback != null && due != null && due < System.currentTimeMillis()) {
            callback.onResult(null);
        }
        return value;
    }

    synchronized void saveToCache(String group, String key, Object value, long seconds) {
        String id = group + "/" + key;
        values.put(id, value);
        dueTimes.put(id, System.currentTimeMillis() + seconds * 1000L);
    }

    synchronized void deleteCacheForKey(String group, String key) {
        String id = group + "/" + key;
        values.remove(id);
        dueTimes.remove(id);
    }
}
