package com.gallafen.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets up an activity's window and status bar, on top of {@link StatusBarUtil}. It remembers
 * which activities had their status bar colour set through it.
 */
public class ActivityConfigurator extends StatusBarUtil {

    private static final Map<Activity, Boolean> sColorSet = Collections.synchronizedMap(new WeakHashMap<>());

    /** translucent: content is laid out under a transparent status bar. */
    public static void configure(Activity activity, boolean translucent) {
        if (activity != null) {
            setTranslate(activity, translucent);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            StatusBarUtil.setStatusBarColor(activity, color);
            sColorSet.put(activity, Boolean.TRUE);
        }
    }

    public static void setStatusBarStyle(Activity activity, int color, boolean dark) {
        if (activity != null) {
            setStatusBarColor(activity, color);
            setStatusBarDarkMode(activity, dark);
        }
    }

    public static boolean isStatusBarColorSet(Activity activity) {
        return activity != null && sColorSet.containsKey(activity);
    }

    /** How far content must start below the top: the status bar's height when it is translucent. */
    public static int getTopOffset(Context context) {
        return context instanceof Activity && isTranslate((Activity) context) ? getStatusBarHeight(context) : 0;
    }
}
