/*
 * JS bridge handler whose handler and getApiName are both native. The bridge passes the Context,
 * raw argument string, callback name and callback object, and getApiName supplies the name string
 * for this API.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class StartGameHandler implements JSNativeHandler {
    // registers the native method bodies of this class
    static {
        // Runs once at class initialization, so the binding is done before the first call to
        // either native method.
        fixHelper.fixfunc(new int[]{960, 961});
    }

    @Override
    public native JSNativeResult handler(Context context, String argsString, String callbackName, JSHandlerCallBack jsHandlerCallBack) ;

    @Override
    public native String getApiName() ;
}
