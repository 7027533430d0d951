/*
 * Hands out a new DnsWebViewClient on each call, so lastUrl is per client while cookieStore stays
 * shared.
 */
package dns.webview;

import com.gallafen.browser.httpdns.base.HttpDnsApi;
import com.gallafen.browser.httpdns.base.DnsWebViewHelper;

public class DnsWebViewFactory implements HttpDnsApi {
    @Override
    public DnsWebViewHelper getWebViewHelper() {
        return new DnsWebViewClient();
    }
}
