/* Stand-in for the maker's UI kit system-bar helper (not served): lays an activity's content under a transparent
 * status bar. */
package com.taobao.tao.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class SystemBarDecorator {
    private final Activity activity;

    public SystemBarDecorator(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void enableImmersiveStatusBar(boolean enable) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (enable) {
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
        }
    }
}
