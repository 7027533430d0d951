/*
 * Handles the "share" bridge calls from web content by forwarding "share" and "shareByContentId",
 * with the page's callback, to the bridge-set handler from the DiablobaseWebView singleton. Any
 * other method name goes to the base class.
 */
package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

public class WVShareBridgeHandler extends BaseBridgeHandler {
    public static final String HANDLER_NAME = "share";

    public WVShareBridgeHandler() {
        super(new Builder()
                .setHandleName(HANDLER_NAME)
                .addMethod("share")
                .addMethod("shareByContentId")
                .setInnerObserver(true));
    }

    /**
     * 委托给业务方处理
     */
    @Override
    public void handleAsync(@NonNull IWVBridgeSource target, String method, JSONObject data, Callback callback) {
        if("share".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().share(target, data, callback);
        }else if("shareByContentId".equals(method)){
            // The page name "shareByContentId" maps to shareContentById. As with "share", the
            // result reaches the page only through the passed callback.
            DiablobaseWebView.getInstance().getBridgeSetHandler().shareContentById(target, data, callback);
        }else{
            super.handleAsync(target, method, data, callback);
        }
    }

}
