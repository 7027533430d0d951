/*
 * JSNativeHandler whose handler and getApiName are declared native. Its helper
 * FileChooserHandler$1 carries a Context and an int limit, and two dialog listeners are nested
 * under that helper.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class FileChooserHandler  implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{11850, 11851});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();
}
