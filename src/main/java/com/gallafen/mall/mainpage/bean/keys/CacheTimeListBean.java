/*
 * Adds a CacheListBean of per-section durations to the fields inherited from VersionBean; toString
 * prints only cacheList.
 */
package com.gallafen.mall.mainpage.bean.keys;

public class CacheTimeListBean extends VersionBean {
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
