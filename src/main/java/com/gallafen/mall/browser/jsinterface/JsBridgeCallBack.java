package com.gallafen.mall.browser.jsinterface;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;

/**
 * Receives a jsbridge method's result, both as a JSON string and as a native result object.
 */
public interface JsBridgeCallBack {

    /**
     * return the result of jsbridge methods
     *
     * @param returnJson
     * @param jsNativeResult
     */
    public void callBack(String returnJson, JSNativeResult jsNativeResult);
}
