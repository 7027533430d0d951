/* Stand-in for the privacy-settings router library (the maker's, not served): whether an activity answers an intent. */
package com.alibaba.wireless.aliprivacy.util;

import android.content.Intent;

import com.alibaba.wireless.aliprivacy.router.common.Environment;

public class IntentUtil {
    public static boolean hasIntent(Intent intent) {
        return Environment.sAppContext != null && intent != null
                && !Environment.sAppContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
