/*
 * Base class for managers, giving them JSON caching through MyCacheUtil, a read of the cached
 * CacheTimeListBean, and posting of events on the default EventBus. The saveCache and
 * getCacheTimeList methods only forward to saveBean and getCacheTimeListBean.
 */
package com.gallafen.mall.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.bean.EventBusAble;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类
 *
 */

public class BaseManager {
    public void saveBean(Context context, String key, Object bean, int expiresCache) {
        // Nothing is stored, and no error is raised, when the context is null, the key is empty,
        // the bean is null or expiresCache is zero or negative; otherwise the bean is serialized
        // with Gson before MyCacheUtil.put.
        if (context != null && !TextUtils.isEmpty(key) && bean != null && expiresCache > 0) {
            //当前本地存储缓存
            String json = new Gson().toJson(bean);
            MyCacheUtil.put(context, key, json, expiresCache);
        }
    }

    public CacheTimeListBean getCacheTimeListBean() {
        final String key = "restorekey_cache_time";
        final Class<CacheTimeListBean> cls = CacheTimeListBean.class;
        //获取当前缓存
        final CacheTimeListBean cacheTimeListBean = MyCacheUtil.getBeanFromCache(key, cls, true);

        return cacheTimeListBean;
    }

    /** saveBean under the name the old home page's managers call. */
    public void saveCache(Context context, String key, Object bean, int expiresCache) {
        saveBean(context, key, bean, expiresCache);
    }

    /** getCacheTimeListBean under the name the old home page's managers call. */
    public CacheTimeListBean getCacheTimeList() {
        return getCacheTimeListBean();
    }

    public void notifyByEventBus(EventBusAble eventBus){
        EventBus.getDefault().post(eventBus);
    }
}
