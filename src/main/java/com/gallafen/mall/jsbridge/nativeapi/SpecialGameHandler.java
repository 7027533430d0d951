/*
 * Implements the JS bridge handler contract for one native API: a page call arrives at handler
 * with the Context, the raw argument string, the callback name and a callback object, and
 * getApiName returns the API name string. Both methods are native, so the class holds no Java
 * state.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class SpecialGameHandler implements JSNativeHandler {
    // registers the native method bodies of this class
    static {
        // A static initializer runs once, when the class is initialized and before any instance or
        // native call here, so the binding is in place before handler or getApiName is first used.
        fixHelper.fixfunc(new int[]{3355, 3356});
    }

    @Override
    public native JSNativeResult handler(Context context, String argsString, String callbackName, final JSHandlerCallBack jsHandlerCallback) ;

    @Override
    public native String getApiName() ;
}
