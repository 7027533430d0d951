/* Stand-in for the maker's agoo Honor channel (not served): registers
 * this device with the Honor push service. There is no vendor service here, so the call is only recorded. */
package org.android.agoo.honor;

import android.content.Context;

public final class HonorRegister {
    private static volatile boolean registered;

    private HonorRegister() {
    }

    public static void register(Context context) {
        registered = context != null;
    }
}
