/*
 * Single entry point that hands out the WebView helper.
 */
package com.gallafen.browser.httpdns.base;

public interface HttpDnsApi {
    DnsWebViewHelper getWebViewHelper();
}
