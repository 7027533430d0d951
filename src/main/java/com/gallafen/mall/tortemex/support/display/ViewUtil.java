package com.gallafen.mall.tortemex.support.display;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for the float window views: dp and sp to whole pixels of the given context's
 * display.
 */
public class ViewUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
