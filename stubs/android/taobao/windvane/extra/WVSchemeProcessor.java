/* Stand-in for the WindVane web container SDK (not served): the default address rewriter; a scheme-relative
 * address ("//host/path") is loaded over https. */
package android.taobao.windvane.extra;

import android.taobao.windvane.webview.WVSchemeIntercepterInterface;

public class WVSchemeProcessor implements WVSchemeIntercepterInterface {
    @Override
    public String dealUrlScheme(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }
}
