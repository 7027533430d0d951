/*
 * Converts dp values to whole pixels using the display density from the context's resources.
 */
package com.gallafen.base.common;

import android.content.Context;

public class DisplayTools {


    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    public static int convertDipOrPx(double v, Context context) {

        return convertDipToPx(context.getApplicationContext(), v);
    }
    public static int convertDipToPx(Context context, double v) {
        // The cast truncates toward zero, so adding ±0.5 rounds halves away from zero: density 1.5
        // and v=3 give 4.5+0.5=5, and v=-3 gives -5.
        return (int) (getDensity(context) * v + 0.5f * (v >= 0 ? 1 : -1));
    }
}
