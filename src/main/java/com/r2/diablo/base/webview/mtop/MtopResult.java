package com.r2.diablo.base.webview.mtop;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The answer of a page's mtop call (sendMtop): whether it succeeded and the response JSON the page
 * gets, with the call context it goes back through.
 */
public class MtopResult {

    private WVCallBackContext jsContext;
    private boolean success;
    private String data;

    public MtopResult(WVCallBackContext jsContext) {
        this.jsContext = jsContext;
    }

    public WVCallBackContext getJsContext() {
        return jsContext;
    }

    public void setJsContext(WVCallBackContext jsContext) {
        this.jsContext = jsContext;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The response JSON, as the page reads it.
     */
    @Override
    public String toString() {
        return data == null ? "{}" : data;
    }
}
