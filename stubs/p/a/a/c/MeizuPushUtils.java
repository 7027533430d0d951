/* Stand-in for the agoo Meizu push channel's setup helper (not served; obfuscated package kept as the code names
 * it). There is no vendor push service here, so the channel is only marked started under its app id and key. */
package p.a.a.c;

import android.app.Application;

public final class MeizuPushUtils {
    static volatile boolean started;

    private MeizuPushUtils() {
    }

    public static void init(Application application, String appId, String appKey) {
        started = application != null && appId != null && appKey != null;
    }
}
