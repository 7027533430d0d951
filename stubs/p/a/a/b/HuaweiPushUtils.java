/* Stand-in for the agoo Huawei push channel's setup helper (not served; obfuscated package kept as the code names
 * it). There is no vendor push service here, so the channel is only marked started. */
package p.a.a.b;

import android.app.Application;

public final class HuaweiPushUtils {
    static volatile boolean started;

    private HuaweiPushUtils() {
    }

    public static void init(Application application) {
        started = application != null;
    }
}
