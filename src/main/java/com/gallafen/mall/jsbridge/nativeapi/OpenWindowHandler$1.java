package com.gallafen.mall.jsbridge.nativeapi;

import com.ali.fixHelper;
import com.gallafen.mall.browser.CustomWebView;

/**
 * Runnable that holds a CustomWebView, an open type, a page type and a URL, along with its owning
 * OpenWindowHandler. Its run is declared native.
 */
class OpenWindowHandler$1 implements Runnable {
    final OpenWindowHandler this$0;
	final CustomWebView val$customWebView;
	final int val$openType;
	final int val$pageType;
	final String val$url;

    static {
        fixHelper.fixfunc(new int[]{2588, 1});
    }

    /**
     * The two ints arrive as openType and then pageType. Swapping them at the call site would
     * compile and quietly cross the two values.
     */
    OpenWindowHandler$1(OpenWindowHandler openwindowhandler,final CustomWebView customWebView, final int openType, final int pageType, final String url)
    {
        this.this$0 = openwindowhandler;
		this.val$customWebView = customWebView;
		this.val$openType = openType;
		this.val$pageType = pageType;
		this.val$url = url;
    }

    public native void run();
}
