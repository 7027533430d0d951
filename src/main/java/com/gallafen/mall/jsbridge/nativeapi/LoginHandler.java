/*
 * JSNativeHandler with native handler and getApiName, plus a private native startLogin taking a
 * Context, an int type and a name string. LoginHandler$1 carries a Context and a redirect URL
 * inside a Runnable.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class LoginHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{8275, 8276, 8277});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();

    private native void startLogin(final Context context, int type, String name);
}
