/*
 * JsonCallBack for Object results that keeps the HPHttpReqeustProxy and the plugin's BaseCallback
 * it was built with. Its onSuccess and onFailure are native.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.BaseCallback;
import com.gallafen.mall.common.http.callback.JsonCallBack;

import java.lang.reflect.Type;

import org.apache.http.Header;

class HPHttpReqeustProxy$2 extends JsonCallBack<Object> {
    final HPHttpReqeustProxy proxy;
    final BaseCallback callback;

    static {
        fixHelper.fixfunc(new int[]{6571, 6572});
    }

    HPHttpReqeustProxy$2(HPHttpReqeustProxy proxy, Type type, BaseCallback baseCallback) {
        // Java requires super to run first, so the fields are assigned afterwards and are still
        // null inside the JsonCallBack constructor.
        super(type);
        this.proxy = proxy;
        this.callback = baseCallback;
    }

    @Override
    public native void onFailure(int statusCode, Header[] headers, Throwable e, String responseString, Object data);

    @Override
    public native void onSuccess(int statusCode, Header[] headers, String responseString, Object data);
}
