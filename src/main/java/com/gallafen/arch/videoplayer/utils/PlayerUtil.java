/*
 * Gives the system screen width in pixels and a default height of five ninths of the display
 * width, e.g. 1080 gives 600.
 */
package com.gallafen.arch.videoplayer.utils;

import android.content.Context;
import android.content.res.Resources;

public class PlayerUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDefaultHeight(Context context) {
        return SystemUtil.getDisplayWidth(context) * 5 / 9;
    }
}
