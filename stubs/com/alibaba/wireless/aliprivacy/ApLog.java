/* Stand-in for the privacy-settings router library (the maker's, not served): its log, written to android.util.Log. */
package com.alibaba.wireless.aliprivacy;

import android.util.Log;

public class ApLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
