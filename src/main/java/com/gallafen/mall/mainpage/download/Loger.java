package com.gallafen.mall.mainpage.download;

import com.gallafen.commonlibrary.log.LogUtil;

/** The debug log of the game downloads, through the app's log. */
final class Loger {
    private Loger() {
    }

    static void d(String tag, String message) {
        LogUtil.d(tag, message);
    }
}
