/* Stand-in for the agoo OPPO push channel's setup helper (not served; obfuscated package kept as the code names
 * it): registers through the agoo OPPO register stand-in. */
package p.a.a.d;

import android.app.Application;

public final class OppoPushUtils {
    private OppoPushUtils() {
    }

    public static void init(Application application, String appKey, String appSecret) {
        org.android.agoo.oppo.OppoRegister.register(application, appKey, appSecret);
    }
}
