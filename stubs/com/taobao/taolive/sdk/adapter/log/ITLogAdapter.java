/* Stand-in for the live SDK (taolive, not served): log adapter. */
package com.taobao.taolive.sdk.adapter.log;

public interface ITLogAdapter {
    void logv(String key, Object obj);

    void logi(String key, Object obj);

    void logd(String key, Object obj);

    void logw(String key, Object obj);

    void loge(String key, Object obj);
}
