/*
 * JS bridge handler with native handler and getApiName, plus a private native startActivity that
 * takes a Context and an Intent. StartUpImTask in this package stores a StartUpImHandler with the
 * same Context and Intent pair.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class StartUpImHandler implements JSNativeHandler{
    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{8461, 8462, 8463});
    }

    @Override
    public native JSNativeResult handler(final Context context, String argsString, String callbackName, JSHandlerCallBack jsHandlerCallBack) ;

    @Override
    public native String getApiName() ;

    /**
     * Private, so only this class's own code can call it.
     */
    private native void startActivity(Context context, Intent intent) ;
}
