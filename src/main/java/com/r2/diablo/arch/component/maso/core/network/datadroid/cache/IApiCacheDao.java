package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

/** The app's store for cached answers, behind the memory cache. */
public interface IApiCacheDao {
    /** Deletes entries expired for longer than the given seconds; gives how many went. */
    int deleteExpiredCache(long expiredSeconds);

    CacheEntry getCacheEntry(String key);

    void setCache(String key, String data, long expireTime, int methodName);

    void deleteCacheFromKey(String key);
}
