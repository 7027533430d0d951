package com.r2.diablo.arch.library.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen facts and dp to px conversion, see {@link DensityUtil}. */
public final class DisplayUtil extends DensityUtil {

    private DisplayUtil() {
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The width of the whole display, system bars included. */
    public static int getScreenRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /** The height of the whole display, system bars included. */
    public static int getScreenRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }
}
