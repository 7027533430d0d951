/* Stand-in for the WindVane web container SDK (not served): rewrites an address before a container view loads it. */
package android.taobao.windvane.webview;

public interface WVSchemeIntercepterInterface {
    String dealUrlScheme(String url);
}
