/*
 * Implements the IHPCacheReqeust plugin interface with native methods. These are two setCache
 * overloads (with and without an int expire time), getCache and getCacheExpireTime keyed by a
 * clazz string, and watch for a listener.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPCacheReqeust;

public class HPCacheRequestProxy implements IHPCacheReqeust {
    static {
        fixHelper.fixfunc(new int[]{8258, 8259, 8260, 8261, 8262});
    }

    @Override
    public native void setCache(String clazz, String json, int expireTime);

    @Override
    public native String getCache(String clazz);

    @Override
    public native void watch(Object listener);

    @Override
    public native String getCacheExpireTime(String clazz);

    @Override
    public native void setCache(String clazz, String json);
}
