/* Stand-in for the maker's speed-up switch SDK (not served): whether a speed-up is on for a feature; with no
 * switch service none is. The member keeps the name the code calls it by (a). */
package com.taobao.android.speed;

import android.content.Context;

public class TBSpeed {
    public static boolean a(Context context, String feature) {
        return false;
    }
}
