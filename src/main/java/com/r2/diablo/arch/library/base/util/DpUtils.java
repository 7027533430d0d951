package com.r2.diablo.arch.library.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/** dp to px conversion (see {@link DensityUtil}) and text measuring. */
public final class DpUtils extends DensityUtil {

    private DpUtils() {
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    /** The width in pixels of text drawn at textSizeSp. */
    public static float measureTextWidth(Context context, String text, float textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text == null ? "" : text);
    }

    public static float measureText(Context context, String text, float textSizeSp) {
        return measureTextWidth(context, text, textSizeSp);
    }
}
