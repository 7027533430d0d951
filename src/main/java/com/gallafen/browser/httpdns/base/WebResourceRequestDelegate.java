/*
 * Narrows a WebView request to its URL, headers and method.
 */
package com.gallafen.browser.httpdns.base;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequestDelegate {

    Uri getUrl();

    Map<String, String> getRequestHeaders();

    String getMethod();
}
