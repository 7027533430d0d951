/*
 * Wraps a WindVane bridge callback context so the vessel's bridge handler can answer the page with
 * success or an error message.
 */
package com.taobao.vessel.web;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Answers the page's "vessel" bridge call.
 */
public class VesselWebCallback {
    private final WVCallBackContext context;

    public VesselWebCallback(WVCallBackContext context) {
        this.context = context;
    }

    public void success() {
        context.success();
    }

    public void error(String message) {
        context.error(message);
    }
}
