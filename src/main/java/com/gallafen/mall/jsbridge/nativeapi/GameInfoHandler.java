/*
 * JSNativeHandler with native handler and getApiName. GameInfoHandler$1 supplies the
 * ArrayList<String> type for parsing a JSON string array. The static block runs once at class
 * initialization, before either method can be called.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class GameInfoHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{11887, 11888});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();
}
