package com.gallafen.common.stat;

import com.gallafen.commonlibrary.log.LogUtil;

/** Log lines of the biz log itself. */
class BizLogL {
    private static final String TAG = "BizLog";

    static void d(Object msg) {
        LogUtil.d(TAG, String.valueOf(msg));
    }

    static void w(Object msg) {
        LogUtil.w(TAG, String.valueOf(msg));
    }
}
