/* Stand-in for the WindVane web container SDK (not served): registers the vendor's built-in JS APIs, of which this
 * stand-in has none; the host's own plugins go through WVPluginManager. */
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {
    public static void initJsApi() {
    }
}
