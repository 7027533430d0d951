/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): its log. */
package com.taobao.android.dinamicx.log;

import android.util.Log;

public class LogUtil2 {
    public static void logException(Throwable e) {
        Log.w("DinamicX", "exception", e);
    }
}
