package dns.webview;

import dns.webview.api.InterceptorFactory;
import dns.webview.api.ResourceInterceptor;

public class DnsWebViewFactory implements InterceptorFactory {
    @Override
    public ResourceInterceptor createHandler() {
        return new DnsWebViewClient();
    }
}
