/*
 * Wraps a single CacheTimeBean; ConfigBean's cache section reaches its cache-time data through
 * this object.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.CacheTimeBean;

public class CacheBean {
    public CacheTimeBean cacheTime;

    public CacheTimeBean getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(CacheTimeBean cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public String toString() {
        return "CacheBean{" +
                "cacheTime=" + cacheTime +
                '}';
    }
}
