/*
 * Changes an activity window's status bar color, icon tone, layout-under-the-bar mode and
 * fullscreen flag, and can put them back. Every change goes through window(), which takes a
 * snapshot the first time an activity is touched; restore and setStatusBarDefault return to that
 * snapshot. The snapshot lives in a weak map, so it goes away with the activity. A separate page
 * table tracks which pages handle immersive system bars and whether their bars are showing.
 */
package com.gallafen.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar and system bar styles of an activity window.
 */
public class StatusBarUtil {
    /**
     * Lets the content reach under the status bar while keeping the insets stable as bars come and
     * go.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    /**
     * Hides the status and navigation bars; the sticky flag lets a swipe show them briefly without
     * clearing the hidden state.
     */
    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /** The window state of each activity before this class first changed it: {systemUiVisibility, statusBarColor, flags}. */
    private static final Map<Activity, int[]> sOriginal = new WeakHashMap<>();
    /** Pages that use immersive system bars, and whether their system UI is shown. */
    private static final Map<String, Boolean> sPageSystemUiShown = new HashMap<>();

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's own status bar dimension; gives 0 when that resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Window window(Activity activity) {
        Window window = activity.getWindow();
        // Only the first touch records a snapshot, so later changes never overwrite the original
        // state.
        if (!sOriginal.containsKey(activity)) {
            sOriginal.put(activity, new int[]{window.getDecorView().getSystemUiVisibility(), window.getStatusBarColor(),
                    window.getAttributes().flags});
        }
        return window;
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = window(activity).getDecorView();
        int v = decor.getSystemUiVisibility();
        // Only the given bits change; any other visibility flags already set on the decor view are
        // kept.
        decor.setSystemUiVisibility(on ? v | flag : v & ~flag);
    }

    /** translate: the content is laid out under a transparent status bar. */
    public static void setTranslate(Activity activity, boolean translate) {
        Window window = window(activity);
        // Without this flag the window does not draw the status bar background, so the color set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setUiFlag(activity, LAYOUT_FLAGS, translate);
        // Turning translate off clears the layout flags but leaves the status bar color as it is.
        if (translate) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static boolean isTranslate(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = window(activity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** dark: dark status bar icons, for a light color. */
    public static void setStatusBarStyle(Activity activity, int color, boolean dark) {
        setStatusBarColor(activity, color);
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        setStatusBarDarkMode(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarDarkMode(activity, light);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTranslate(activity, true);
    }

    public static boolean isStatusBarImmersive(Activity activity) {
        return isTranslate(activity);
    }

    public static void setStatusBarImmersive(Activity activity, boolean immersive) {
        setTranslate(activity, immersive);
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        Window window = window(activity);
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Back to the status bar color the window had before this class changed it. */
    public static void setStatusBarDefault(Activity activity) {
        Window window = window(activity);
        // The window() call above guarantees a snapshot exists, so this lookup cannot give null;
        // if this is the first call, the color restored is simply the current one.
        window.setStatusBarColor(sOriginal.get(activity)[1]);
    }

    /** Back to the window state from before this class first changed it. */
    public static void restore(Activity activity) {
        int[] original = sOriginal.remove(activity);
        if (original != null) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(original[0]);
            window.setStatusBarColor(original[1]);
            // Only the fullscreen bit is put back from the saved flags; other window flags added
            // here, such as the bar background flag, stay set.
            window.setFlags(original[2], WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Registers a page that hides and shows the system bars itself; its system UI starts shown. */
    public static void setPage(String page, Context context) {
        // Registering a page again resets it to shown.
        sPageSystemUiShown.put(page, true);
    }

    public static boolean isImmersiveEnabled(String page) {
        // Registration alone enables immersive mode; the shown or hidden value plays no part here.
        return sPageSystemUiShown.containsKey(page);
    }

    public static boolean isSystemUiShown(String page) {
        // An unregistered page gives null, which reads as not shown.
        return Boolean.TRUE.equals(sPageSystemUiShown.get(page));
    }

    public static void hideSystemUi(Activity activity) {
        setUiFlag(activity, HIDE_FLAGS, true);
        // The table holds no activity, so hiding the bars of one activity marks every registered
        // page hidden.
        for (Map.Entry<String, Boolean> e : sPageSystemUiShown.entrySet()) {
            e.setValue(false);
        }
    }

    public static void showSystemUi(String page, Activity activity) {
        setUiFlag(activity, HIDE_FLAGS, false);
        // Marks only this page shown, and registers it if it was not registered yet.
        sPageSystemUiShown.put(page, true);
    }
}
