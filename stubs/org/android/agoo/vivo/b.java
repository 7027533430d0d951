/* Stand-in for the maker's agoo vivo channel (not served; obfuscated name kept as the code names it): registers
 * this device with the vivo push service, and takes the vivo reg id that agoo reports as this device's vivo
 * token. There is no vendor or agoo service here, so both are only recorded. */
package org.android.agoo.vivo;

import android.content.Context;

public final class b {
    private static volatile boolean registered;
    static volatile String token;

    private b() {
    }

    public static void a(Context context) {
        registered = context != null;
    }

    public static void b(String regId) {
        token = regId;
    }
}
