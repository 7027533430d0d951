/* Stand-in for the maker's agoo vivo channel (not served; obfuscated name kept as the code names it): registers
 * this device with the vivo push service. There is no vendor service here, so the call is only recorded. */
package org.android.agoo.vivo;

import android.content.Context;

public final class b {
    private static volatile boolean registered;

    private b() {
    }

    public static void a(Context context) {
        registered = context != null;
    }
}
