package com.gallafen.mall.mainpage.bean.keys;

import h.l.i.f0.c;

/**
 * Holds the cache list. toString prints only cacheList and nothing from the superclass.
 */
public class CacheTimeListBean extends c {
    public CacheListBean cacheList;

    public CacheListBean getCacheList() {
        return cacheList;
    }

    public void setCacheList(CacheListBean cacheList) {
        this.cacheList = cacheList;
    }

    @Override
    public String toString() {
        return "CacheTimeListBean{" +
                "cacheList=" + cacheList +
                '}';
    }
}
