/*
 * Cache operations keyed by string, offered by the proxy registered under PROXY_CACHE.
 */
package com.gallafen.common.plugin;

public interface IHPCacheReqeust extends IHPRequest {

    void watch(Object key);

    void setCache(String key, String value);

    void setCache(String key, String value,int timeOut);

    String getCache(String key);

    String getCacheExpireTime(String key);
}
