/*
 * A Thread that holds a WXRenderUtil and a response's header array; its run is native and runs on
 * a new thread once start is called.
 */
package com.gallafen.mall.weexsupport;

import com.ali.fixHelper;

import org.apache.http.Header;

class WXRenderUtil$3 extends Thread {
    final WXRenderUtil this$0;
    final Header[] val$headers;

    static {
        fixHelper.fixfunc(new int[]{6511, 1});
    }

    /**
     * The headers are captured at construction, before the thread starts.
     */
    WXRenderUtil$3(WXRenderUtil renderUtil, Header[] headers) {
        this.this$0 = renderUtil;
        this.val$headers = headers;
    }

    public native void run();
}
