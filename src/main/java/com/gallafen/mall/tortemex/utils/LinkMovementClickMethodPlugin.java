/*
 * A LinkMovementMethod subclass that is meant to be shared as one lazily created instance. Touch
 * handling is a native override, and it keeps a last-click time and a 500 ms delay as fields.
 */
package com.gallafen.mall.tortemex.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ali.fixHelper;

public class LinkMovementClickMethodPlugin extends LinkMovementMethod {
    /**
     * This is per-instance state, so every TextView using getInstance shares one last-click time.
     */
    private long lastClickTime = 0;
    private static final long CLICK_DELAY = 500;

    static {
        fixHelper.fixfunc(new int[]{3835, 1});
    }

    @Override
    public native boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event);


    private static LinkMovementClickMethodPlugin sInstance;

    public static LinkMovementClickMethodPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethodPlugin();
        }
        return sInstance;
    }
}
