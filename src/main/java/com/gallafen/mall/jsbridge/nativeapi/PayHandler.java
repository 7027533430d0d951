/*
 * JSNativeHandler with native handler and getApiName, whose callback parameter is final.
 * PayHandler$1 supplies the AliPayOrderInfoBean type for parsing JSON into that bean.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class PayHandler implements JSNativeHandler {
    static {
        fixHelper.fixfunc(new int[]{13612, 13613});
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, final JSHandlerCallBack handlerCallBack);

    @Override
    public native String getApiName();
}
