package com.gallafen.mall.search;

import com.gallafen.commonlibrary.log.LogUtil;

/** The old search's error log, through the app's log. */
final class Loger {
    private Loger() {
    }

    static void e(String tag, String message) {
        LogUtil.e(tag, message);
    }
}
