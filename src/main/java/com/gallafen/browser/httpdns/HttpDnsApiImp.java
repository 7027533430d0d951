/*
 * Supplies the HttpDnsApi by handing out a new DnsWebViewClient as the WebView helper on each
 * call.
 */
package com.gallafen.browser.httpdns;

import com.gallafen.browser.httpdns.base.DnsWebViewHelper;
import com.gallafen.browser.httpdns.base.HttpDnsApi;

import dns.webview.DnsWebViewClient;

public class HttpDnsApiImp implements HttpDnsApi {
    @Override
    public DnsWebViewHelper getWebViewHelper() {
        return new DnsWebViewClient();
    }
}
