/* Stand-in for the maker's agoo Huawei channel (not served; obfuscated name kept as the code names it): registers
 * this device with the Huawei push service. There is no vendor service here, so the call is only recorded. */
package org.android.agoo.huawei;

import android.content.Context;

public final class a_2 {
    private static volatile boolean registered;

    private a_2() {
    }

    public static void a(Context context) {
        registered = context != null;
    }
}
