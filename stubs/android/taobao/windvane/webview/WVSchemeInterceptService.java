/* Stand-in for the WindVane web container SDK (not served): the registered rewriter of addresses that container
 * views are asked to load. */
package android.taobao.windvane.webview;

public class WVSchemeInterceptService {
    private static volatile WVSchemeIntercepterInterface intercepter;

    public static void registerWVURLintercepter(WVSchemeIntercepterInterface urlIntercepter) {
        intercepter = urlIntercepter;
    }

    /** The address as the registered rewriter gives it back, or unchanged without one. */
    public static String dealUrlScheme(String url) {
        WVSchemeIntercepterInterface current = intercepter;
        return current == null || url == null ? url : current.dealUrlScheme(url);
    }
}
