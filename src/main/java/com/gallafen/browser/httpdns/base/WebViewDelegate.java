/*
 * Narrows a WebView to loading a URL and giving its context.
 */
package com.gallafen.browser.httpdns.base;

import android.content.Context;

public interface WebViewDelegate {
    void loadUrl(String url);

    Context getContext();
}
