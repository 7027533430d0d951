/*
 * Its static i(tag, text) returns 0 for any tag and text.
 */
package com.gallafen.arch.videoplayer.utils;

public final class PlayerLogUtil {

    public static int i(String tag, String text) {
        return 0;
    }

}
