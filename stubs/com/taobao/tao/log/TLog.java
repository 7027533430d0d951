/* Stand-in for the maker's TLog remote-log SDK (not served): with no log upload, lines go to android.util.Log. */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
