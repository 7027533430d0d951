/*
 * Converts between dp, sp and pixels using DisplayMetrics cached in a static field on the first
 * call. getDensity and getScaledDensity fall back to 1.0 when reading the metrics throws, so
 * conversions then treat units as pixels.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gallafen.commonlibrary.log.LogUtil;

public class ScaleUtil {

    /**
     * Filled from the first context passed in, then reused for every later call whatever context
     * is given. Later display or font-scale changes are not picked up unless the field is set back
     * to null.
     */
    public static DisplayMetrics metrics;

    public static float getDensity(Context context) {
        float density = 1.0f;
        try {
            density = getDisplayMetrics(context).density;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static float getScaledDensity(Context context) {
        float scaleDensity = 1.0f;
        try {
            scaleDensity = getDisplayMetrics(context).scaledDensity;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return scaleDensity;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before truncation rounds to the nearest value for non-negative inputs. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return new Float(dipValue * scale + 0.5f).intValue();
    }

    public static float px2dip(Context context, float pxValue) {
        final float scale = getDensity(context);
        // No rounding is applied, so the result can be fractional.
        return pxValue / scale;
    }

    public static float sp2px(Context context, float spValue) {
        final float fontScale = getScaledDensity(context);
        return spValue * fontScale;
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = getScaledDensity(context);
        // Rounds the same way as dip2px: 42 px at scaled density 3.0 gives 14.0 + 0.5, truncated
        // to 14 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

}
