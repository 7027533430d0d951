/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): screen measures. */
package com.taobao.monitor.terminator.utils;

import android.content.res.Resources;
import android.view.View;

public final class ScreenUtils {
    public static final int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The view's position inside parent (its window position when parent is the root). */
    public static int[] locationIn(View view, View parent) {
        int[] v = new int[2];
        int[] p = new int[2];
        view.getLocationInWindow(v);
        parent.getLocationInWindow(p);
        return new int[] {v[0] - p[0], v[1] - p[1]};
    }
}
