/*
 * Adds a WindVane JS bridge plugin that answers one action, "doMyHandler", from page JavaScript.
 * execute routes that action to a handler that checks the params are valid JSON and replies
 * through the callback with error or an empty success result.
 */
package com.gallafen.mall.third.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class JymaoJSBridge extends WVApiPlugin {
    public CustomWVWebView mCustomWVWebView;

    /**
     * do some handler
     */
    private void doMyHandler(String params, WVCallBackContext callback) {
        // params must be valid JSON
        try {
            // The parsed object is discarded; parsing serves only as validation, so "{}" succeeds
            // and "abc" triggers callback.error().
            new JSONObject(params);
        } catch (Exception e) {
            callback.error();
            return;
        }

        //call success
        callback.success(new WVResult());

    }


    /**
     * Returning false for any other action tells WindVane this plugin did not handle it.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("doMyHandler".equals(action)) {
            this.doMyHandler(params, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * The cast throws ClassCastException if the plugin is attached to any IWVWebView that is not a
     * CustomWVWebView.
     */
    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
        mCustomWVWebView = (CustomWVWebView) webView;
    }
}
