package com.gallafen.mall.weexsupport;

import android.view.View;

import com.ali.fixHelper;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * A Weex render listener tied to one WXRenderUtil that receives view creation, render success,
 * refresh success and exceptions for an instance; each handler is native.
 */
class WXRenderUtil$1 implements IWXRenderListener {
    final WXRenderUtil this$0;

    static {
        fixHelper.fixfunc(new int[]{6349, 6350, 6351, 6352});
    }

    /**
     * Keeps the owning WXRenderUtil, whose private state is reached through its static access$
     * bridges.
     */
    WXRenderUtil$1(WXRenderUtil renderUtil) {
        this.this$0 = renderUtil;
    }

    public native void onViewCreated(WXSDKInstance instance, View view);

    public native void onRenderSuccess(WXSDKInstance instance, int width, int height);

    public native void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    /**
     * Gets Weex's error code and message strings, matching MyRenderListener.onWeexLoadException in
     * shape.
     */
    public native void onException(WXSDKInstance instance, String errCode, String msg);
}
