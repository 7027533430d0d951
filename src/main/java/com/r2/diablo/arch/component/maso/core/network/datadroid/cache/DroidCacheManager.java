/*
 * Two-level string cache: an in-memory LruCache groups entries by method number, each bucket being
 * a HashMap from key to CacheEntry, and an optional IApiCacheDao store sits behind it. Reads check
 * memory first and then the store, setting the returned entry's type to 0 for a memory hit or 1
 * for a store hit. Writes always go to memory, and to the store only on request. Expiry times are
 * absolute seconds since the epoch, computed at write time from a relative lifetime. When the DAO
 * is null, only memory is used.
 */
package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

import android.util.Log;
import android.util.LruCache;

import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import java.util.HashMap;

/**
 * Droid cache manager, it is a proxy of cache of droid.
 */
public class DroidCacheManager {

    private static final String TAG = "DroidCacheManager";
    /** Cache key prefix. */
    public static final String CACHE_PREFIX = "request_";
    public static final int DELETE_CACHE_DALAY_TIME = 172800;// two days
    /** Default cache size. */
    public static final int DROID_CACHE_COUNT = 64;
    public static final int MEMORY_CACHE_COUNT = 64;
    /**
     * Capacity counts method buckets rather than keys, since LruCache's default sizeOf is 1 per
     * value; one bucket can hold any number of keys.
     */
    public LruCache<String, HashMap<String,CacheEntry>> mLruCache;
    public IApiCacheDao mCacheDAO = null;
    public static final int DEFAULT_CACHE_SIZE = 64;

    /**
     * Cache key prefix.
     */
    public String mCachePrefix = "droid_cache_";

    /**
     * Constructor an instance.
     * @param size The maximum of memory cache.
     */
    public DroidCacheManager(int size,IApiCacheDao cacheDao) {
    	// Sizes below the default are raised, so a request for 16 becomes 64.
    	if(size < DEFAULT_CACHE_SIZE) {
    		Log.w(TAG, "Specified cache size is too small: " + size
    				+ ", use default: " + DEFAULT_CACHE_SIZE);
    		size = DEFAULT_CACHE_SIZE;
    	}
    	mLruCache = new LruCache<String,HashMap<String,CacheEntry>>(size);
        mCacheDAO =cacheDao;
    }

    private CacheEntry getLruCache(String key,int methodName){

        CacheEntry cache = null;
        HashMap<String,CacheEntry> mMap = mLruCache.get(String.valueOf(methodName));
        if(mMap != null){
            cache = mMap.get(key);
        }
        return cache;
    }
    private void setLruCache(String key,String data,long expiredTime,int methodName){
        HashMap<String,CacheEntry> mMap = mLruCache.get(String.valueOf(methodName));
        if(mMap != null){
            mMap.put(key, new CacheEntry(data, expiredTime, 0));
        }else{
            mMap  = new HashMap<String,CacheEntry>(0);
            mMap.put(key, new CacheEntry(data, expiredTime, 0));
        }
        // Putting the bucket back is required for a newly created map and also marks an existing
        // bucket as recently used.
        mLruCache.put(String.valueOf(methodName),mMap);
    }

    /**
     * 删除没有用的缓存
     */
    public boolean deleteExpiredCache(){
        // Passes the two-day delay of 172800 seconds to the store's purge and returns true only
        // when the store reports more than zero deletions.
        if(mCacheDAO!=null && mCacheDAO.deleteExpiredCache(DELETE_CACHE_DALAY_TIME) > 0){
            return true;
        }
        return false;
    }

    /**
     * 得到缓存的key，加上前面加上prefix
     */
    public String getCacheKey(String key) {
        // The other methods use keys exactly as passed, so callers must apply this prefix
        // themselves.
        return mCachePrefix + key;
    }
    /**
     * Gets data from cache.
     *
     * @param key The key of cache.
     * @param methodName The method name.
     * @return Data of cache.
     */
    public CacheEntry getDataCache(String key,int methodName) {

        CacheEntry cache = getLruCache(key,methodName);
        if (null != cache) {

            // An expired memory hit goes through removeCache, which deletes it from both memory
            // and the store, so the store is not consulted afterwards.
            if (cache.expireTime < System.currentTimeMillis()/1000) {
                removeCache(methodName,key);
                MasoLogHelper.d(TAG, "The Key(" + key+ ") of value is expire." );
                return null;
            }
            MasoLogHelper.d(TAG, "Hit Memory Key: " + key);
            cache.type = 0;
            return cache;
        }
        if(mCacheDAO!=null){
            cache = mCacheDAO.getCacheEntry(key);
            if (null != cache) {
                // Only unexpired store entries are copied into memory, but the store entry is
                // returned even when it has expired.
                if (cache.expireTime > System.currentTimeMillis()/1000) {
                    setLruCache(key, cache.value, cache.expireTime,methodName);
                }
                MasoLogHelper.d(TAG, "Hit Database Key: " + key );
                cache.type = 1;
                return cache;
            }
        }
        MasoLogHelper.d(TAG, "No Hit Cache Key: " + key);

        return null;
    }

    /**
     * 每次强制从cache中拿
     */
    public CacheEntry getDataForceCache(String key,int methodName){
        // Unlike getDataCache, this ignores expiry at both levels and never promotes a store hit
        // into memory.
        CacheEntry cache = getLruCache(key,methodName);
        if(null != cache){
            MasoLogHelper.d(TAG, "Hit Memory Key: " + key);
            cache.type = 0;
            return cache;
        }
        if(mCacheDAO!=null){
            cache = mCacheDAO.getCacheEntry(key);
            if(cache !=null){
                    MasoLogHelper.d(TAG, "Hit Database Key: "+ key);
                    cache.type = 1;
                    return cache;
            }
        }
        MasoLogHelper.d(TAG, "No Hit Cache Key: " + key);
        return null;
    }

    /**
     * Saves data into cache.
     *
     * @param data The data of cached.
     * @param methodName The method name.
     */
    public void setCache(String key,String data,int expireTime,int methodName, boolean saveToDataBase) {
        // A lifetime of 60 written at second 1000 stores an expiry of 1060.
        long expiredTime =
                System.currentTimeMillis()/1000 + expireTime;
        setLruCache(key, data, expiredTime,methodName);
        if (saveToDataBase) {
            MasoLogHelper.d("MemoryCache","Save to database: " + key);
            if(mCacheDAO!=null){
                mCacheDAO.setCache(key, data, expiredTime,methodName);
            }
        } else {
            MasoLogHelper.d(TAG,"Do not save to database: " + key);
        }
    }

    /**
     * Remove the something cache by remove key.
     *
     * @param methodName The method name.
     * @param key The key of cache.
     * @return Whether removes success.
     */
    public boolean removeCache(int methodName, String key) {
        HashMap<String,CacheEntry> mMap = mLruCache.get(String.valueOf(methodName));
        if (mMap != null) {
            mMap.remove(key);
        }
        if(mCacheDAO!=null){
            mCacheDAO.deleteCacheFromKey(key);
        }
        // Always reports true, whether or not the key was present.
        return true;
    }

    public void setCachePrefix(String cachePrefix){
        mCachePrefix = cachePrefix;
    }
}
