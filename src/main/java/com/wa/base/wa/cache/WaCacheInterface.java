package com.wa.base.wa.cache;

import com.wa.base.wa.WaEntry;

/**
 * The cache of one category: records are put (kept until the next flush) or uploaded at once,
 * timings are pushed and pulled by key, and a related category's cache can be linked.
 */
public interface WaCacheInterface {
    void putData(WaCacheItemInterface waItem, WaCacheConfig waCacheConfig, WaBody waBody, String... keys);

    void uploadData(WaCacheItemInterface waItem, WaEntry.IUploadCallback<Object> uploadCallback,
                    WaCacheConfig waCacheConfig, WaBody waBody, String... keys);

    void pushTime(String key);

    long pullTime(String key);

    void setRelatedCache(WaCacheInterface waCache);
}
