package com.r2.diablo.live.livestream.api.h5api.handler;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

/**
 * One action of a live room's H5 bridge. The bridge plugin calls {@link #execute} off the caller's
 * stack and answers the page with the result; it initializes every handler when the page binds
 * and destroys it with the page, which starts and stops the handler's observers.
 */
public abstract class ActionHandler {

    /** The action name the page calls. */
    public abstract String getAction();

    public abstract ActionResult<WVResult> execute(String params);

    public void initialize(Context context, IWVWebView webView) {
        initObserver();
    }

    public void onDestroy() {
        removeObserver();
    }

    /** Starts watching the room data the action answers from. */
    protected void initObserver() {
    }

    protected void removeObserver() {
    }
}
