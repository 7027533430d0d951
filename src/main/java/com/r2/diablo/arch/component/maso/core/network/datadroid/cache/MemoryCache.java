/*
 * Generic in-memory LruCache with per-entry expiry: put stores each value with an absolute expiry
 * in epoch seconds, and get removes and hides entries whose expiry has passed. Capacity counts
 * entries and defaults to 64. Each removal, replacement or eviction is logged by entryRemoved.
 */
package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

import android.util.Log;
import android.util.LruCache;

import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

public class MemoryCache<K, V> {
    public LruCache<K, CacheEntry> mLruCache;

    public static final int DEFAULT_CACHE_SIZE = 64;

    public MemoryCache() {
        this(DEFAULT_CACHE_SIZE);
    }

    public MemoryCache(int size) {
        mLruCache = new LruCache<K, CacheEntry>(size){
            @Override
            public void entryRemoved(boolean evicted, K key, CacheEntry oldValue, CacheEntry newValue) {
                Log.i("MemoryCache","DataDroid#The entryRemoved of LruCache");
            }
        };
    }

    public V get(K key) {
        CacheEntry cache = mLruCache.get(key);
        if (null != cache) {
            // An entry expiring at 1060 is still returned at second 1060 and removed from second
            // 1061 on, because the test is strictly less than.
            if (cache.expireTime < System.currentTimeMillis()/1000) {
                mLruCache.remove(key);
                return null;
            }

            MasoLogHelper.d("MemoryCache","DataDroid#The hit of LruCache: " + mLruCache.hitCount());
            return cache.value;
        }
        MasoLogHelper.d("MemoryCache","DataDroid#The missCount of LruCache : " + mLruCache.missCount());
        return null;
    }

    public void put(K key, V value, int expireTime) {
        long expiredTime = System.currentTimeMillis()/1000 + expireTime;
        mLruCache.put(key, new CacheEntry(value, expiredTime));
    }

    public boolean remove(K key) {
        // A null key returns false without touching the cache, since LruCache rejects null keys.
        if (key != null) {
            mLruCache.remove(key);
            return true;
        }
        return false;
    }

    public class CacheEntry {
        public V value;
        public long expireTime;

        public CacheEntry(V value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
        }
    }
}
