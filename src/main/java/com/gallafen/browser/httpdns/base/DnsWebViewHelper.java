/*
 * Declares the two WebView hooks: building a response for an intercepted request, and reporting
 * whether a load error was handled.
 */
package com.gallafen.browser.httpdns.base;

import android.content.Context;
import android.webkit.WebResourceResponse;

public interface DnsWebViewHelper {
    WebResourceResponse interceptRequest(Context context, WebResourceRequestDelegate webResourceRequest);

    boolean handleError(WebViewDelegate webView, String errorMsg, String failingUrl, int errorCode, String description);
}
