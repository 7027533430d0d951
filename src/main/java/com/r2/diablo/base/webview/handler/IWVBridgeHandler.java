package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.IWVBridgeSource;

import java.util.List;

/**
 * A handler of page bridge calls: DiablobaseWebView.registerDiabloWVApiHandler registers it for
 * each method it observes, and DiablobaseWVApi runs those calls through it, sync or async.
 */
public interface IWVBridgeHandler {

    /**
     * The answer of an async call: success, a message, and the result for the page.
     */
    interface Callback {
        void onHandlerCallback(boolean success, String message, Object result);
    }

    /**
     * The result text for the page, or null when the method is not handled.
     */
    String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject params);

    void handleAsync(@NonNull IWVBridgeSource source, String method, JSONObject params, Callback callback);

    String observeHandle();

    List<String> observeMethods();

    boolean isInnerObserver();

    void setIsInnerObserver(boolean innerObserver);
}
