/*
 * JSNativeHandler with native handler and getApiName, plus a private native savePushSettingConfig
 * that takes only a Context. Its helpers are a Runnable with args and Context, a PushConfigDto
 * type token, and a JSON response callback that keeps a Context.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class PushSettingHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{14749, 14750, 14751});
    }

    // Accessor that lets the helper classes reach the private savePushSettingConfig
    static void access$000(PushSettingHandler x0, Context x1) {
        x0.savePushSettingConfig(x1);
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, final JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();

    private native void savePushSettingConfig(final Context context);
}
