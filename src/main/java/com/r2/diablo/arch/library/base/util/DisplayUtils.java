package com.r2.diablo.arch.library.base.util;

import android.content.res.Resources;

/** Screen facts and dp to px conversion, see {@link DensityUtil}. */
public final class DisplayUtils extends DensityUtil {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /** How far (px) a stuck list header must move down again before it counts as released. */
    public static int getStickyThreshold() {
        return dpToPx(5f);
    }

    /** The width the app's content is laid out in: the screen's width. */
    public static int getContentWidth() {
        return getScreenWidth();
    }
}
