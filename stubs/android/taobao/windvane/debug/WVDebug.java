/* Stand-in for the WindVane web container SDK (not served): the debug tools of the container, which this
 * stand-in does not have. */
package android.taobao.windvane.debug;

public class WVDebug {
    public static void init() {
    }
}
