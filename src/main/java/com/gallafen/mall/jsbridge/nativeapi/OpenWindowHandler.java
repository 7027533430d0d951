/*
 * JSNativeHandler with native handler and getApiName, plus three private native methods that each
 * take a Context and a URL: startWithSelf, startWithDialog, and startWithActivity, which also
 * takes an int page type. Its three Runnables carry, in turn, a web view with open type, page type
 * and URL; the raw args with a Context; and a Context with an Intent.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class OpenWindowHandler implements JSNativeHandler {
    private static final String TAG = "OpenWindow";

    static {
        fixHelper.fixfunc(new int[]{2277, 2278, 2279, 2280, 2281});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();

    private native void startWithSelf(final Context context, String url);

    private native void startWithDialog(final Context context, String url);

    private native void startWithActivity(final Context context, int pageType, String url);
}
