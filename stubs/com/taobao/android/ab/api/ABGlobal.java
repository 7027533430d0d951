/* Stand-in for the maker's A/B testing SDK (not served): with no experiment service, no feature is switched on. */
package com.taobao.android.ab.api;

import android.content.Context;

public class ABGlobal {
    public static boolean isFeatureOpened(Context context, String feature) {
        return false;
    }
}
