/*
 * JSNativeHandler whose handler and getApiName are declared native. Its static block runs once at
 * class initialization, and ShareHandler$1 wraps a Context in a Runnable.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class ShareHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{5996, 5997});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();
}
