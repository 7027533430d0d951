/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): how much of an
 * item view is on screen. */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class ExposeUtils {
    /** Share (0..1) of the view's area that is visible on screen; 0 for a missing or empty view. */
    public static float visibleRatio(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.isShown()) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return (float) (rect.width() * rect.height()) / (view.getWidth() * view.getHeight());
    }

    public static boolean isExposed(View view, float threshold) {
        return view != null && visibleRatio(view) >= threshold;
    }

    public static boolean isBelowVisibleRatio(View view, float ratio) {
        return visibleRatio(view) < ratio;
    }

    public static void logError(String message) {
        Log.e("DXExpose", message);
    }
}
