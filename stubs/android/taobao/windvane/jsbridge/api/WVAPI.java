/* Stand-in for the WindVane web container SDK (not served): registers the container's built-in JS APIs, of which
 * this stand-in has none; the host's own plugins go through WVPluginManager. */
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    public static void setup() {
    }
}
