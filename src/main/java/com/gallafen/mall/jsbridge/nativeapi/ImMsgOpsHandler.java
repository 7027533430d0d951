/*
 * JSNativeHandler with native handler and getApiName. It also exposes a public native
 * doHttpPostWithCallback that takes a Context, a callback string, a param string and a
 * JSHandlerCallBack. The ImMsgOpsHandler$1 Runnable holds the same kinds of values.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class ImMsgOpsHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{11313, 11314, 11315});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();


    public native void doHttpPostWithCallback(final Context context, String callBack, String param, JSHandlerCallBack jsHandlerCallBack);
}
