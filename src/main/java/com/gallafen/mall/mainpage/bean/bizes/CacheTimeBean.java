package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;

/** How long the app's caches keep their data. */
public class CacheTimeBean {
    private CacheTimeListBean cacheTimeList;

    public CacheTimeListBean getCacheTimeList() {
        return cacheTimeList;
    }
}
