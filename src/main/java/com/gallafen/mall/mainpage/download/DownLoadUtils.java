package com.gallafen.mall.mainpage.download;

/** Settings of the game downloads. */
final class DownLoadUtils {
    /** The connect timeout of a download, in milliseconds. */
    static final int TIME_OUT = 30 * 1000;

    private DownLoadUtils() {
    }
}
