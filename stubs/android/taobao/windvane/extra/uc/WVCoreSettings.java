/* Stand-in for the WindVane web container SDK (not served): the UC core's multi-process policies; the stand-in
 * core runs in the system web view, which has none to set. */
package android.taobao.windvane.extra.uc;

public class WVCoreSettings {
    public static void setWebMultiPolicy(int policy) {
    }

    public static void setGpuMultiPolicy(int policy) {
    }
}
