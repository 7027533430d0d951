package com.gallafen.mall.common.utils.display;

import android.content.Context;

/**
 * Dimensions on the screen of a context.
 */
public class DimensionUtils {
    /** dp in pixels, rounded up (e.g. 44dp at density 2.625 gives 116). */
    public static int dpToPixelsCeil(Context context, float dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }
}
