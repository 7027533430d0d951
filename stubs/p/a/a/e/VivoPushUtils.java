/* Stand-in for the agoo vivo push channel's setup helper (not served; obfuscated package kept as the code names
 * it). There is no vendor push service here, so the channel is only marked started. */
package p.a.a.e;

import android.app.Application;

public final class VivoPushUtils {
    static volatile boolean started;

    private VivoPushUtils() {
    }

    public static void init(Application application) {
        started = application != null;
    }
}
