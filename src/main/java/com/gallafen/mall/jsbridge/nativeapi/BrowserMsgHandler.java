/*
 * Implements JSNativeHandler for the JavaScript bridge. handler takes a Context, a selector, a raw
 * args string and a callback and returns a JSNativeResult. getApiName gives its API name. Both are
 * declared native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class BrowserMsgHandler implements JSNativeHandler {

    static {
        fixHelper.fixfunc(new int[]{11983, 11984});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();
}
