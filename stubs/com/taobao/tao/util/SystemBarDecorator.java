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

    /** The content under a transparent status bar; darkIcons: the bar is light, its icons are drawn dark. */
    @SuppressWarnings("deprecation")
    public void enableImmersiveStatusBar(boolean darkIcons) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The content under a transparent status bar with light icons (a dark bar). */
    public void enableImmersiveStatusBar() {
        enableImmersiveStatusBar(false);
    }
}
