/*
 * JS bridge handler with the same contract as the other handlers here: handler receives the
 * Context, raw arguments, callback name and callback object, and getApiName returns the name
 * string; both are native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class ToTorteMexAuthorSettings implements JSNativeHandler {
    // registers the native method bodies of this class
    static {
        // Runs once when the class is initialized, ahead of any call to the two native methods.
        fixHelper.fixfunc(new int[]{1152, 1153});
    }

    @Override
    public native String getApiName() ;

    @Override
    public native JSNativeResult handler(final Context context, String argsString, String callbackName, JSHandlerCallBack jsHandlerCallBack) ;
}
