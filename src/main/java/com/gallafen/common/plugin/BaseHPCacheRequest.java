/*
 * Forwards cache calls to whatever IHPCacheReqeust is registered in ProxyManager under
 * PROXY_CACHE. With nothing registered, writes are dropped and reads return null, so callers must
 * treat null as a cache miss.
 */
package com.gallafen.common.plugin;

public class  BaseHPCacheRequest extends BaseRequest implements IHPCacheReqeust{

    @Override
    public void watch(Object key) {
        // The registered object is cast to IHPCacheReqeust, so anything put under PROXY_CACHE must
        // implement that interface or the cast throws ClassCastException.
        if(getProxy(HPRequestConstant.PROXY_CACHE) != null){
            ((IHPCacheReqeust)getProxy(HPRequestConstant.PROXY_CACHE)).watch(key);
        }
    }

    @Override
    public void setCache(String key, String value) {
        if(getProxy(HPRequestConstant.PROXY_CACHE) != null){
            ((IHPCacheReqeust)getProxy(HPRequestConstant.PROXY_CACHE)).setCache(key,value);
        }
    }

    @Override
    public void setCache(String key, String value, int expire) {
        if(getProxy(HPRequestConstant.PROXY_CACHE) != null){
            ((IHPCacheReqeust)getProxy(HPRequestConstant.PROXY_CACHE)).setCache(key,value,expire);
        }
    }

    @Override
    public String getCache(String key) {
        if(getProxy(HPRequestConstant.PROXY_CACHE) != null){
            return ((IHPCacheReqeust)getProxy(HPRequestConstant.PROXY_CACHE)).getCache(key);
        }
        // Reached only when no cache proxy is registered; this cannot be told apart from a key
        // that is simply absent.
        return null;
    }

    @Override
    public String getCacheExpireTime(String key) {
        if(getProxy(HPRequestConstant.PROXY_CACHE) != null){
            return ((IHPCacheReqeust)getProxy(HPRequestConstant.PROXY_CACHE)).getCacheExpireTime(key);
        }
        return null;
    }
}
