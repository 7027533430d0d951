/* Stand-in for the WindVane web container SDK (not served): the container's performance monitor, a no-op here. */
package android.taobao.windvane.monitor;

public class WVMonitor {
    public static void init() {
    }
}
