package com.gallafen.base.uikit.widget.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The float assistant's windows over the game: the float button, and the menu it opens. The float
 * service shows and removes them as the watched game comes to the front or leaves it.
 */
public class FloatWindowManager {

    private static View floatButton;
    private static View floatMenu;
    private static boolean floatShowing;
    private static boolean manuallyHidden;
    private static boolean closeRequested;

    public static boolean isMenuShowing() {
        return floatMenu != null;
    }

    /** The user hid the float; it stays away until shown again. */
    public static boolean isManuallyHidden() {
        return manuallyHidden;
    }

    /** The user closed the float: the service removes it and stops. */
    public static boolean isCloseRequested() {
        return closeRequested;
    }

    public static void setManuallyHidden(boolean hidden) {
        manuallyHidden = hidden;
    }

    public static void requestClose() {
        closeRequested = true;
    }

    public static boolean isFloatShowing() {
        return floatShowing;
    }

    public static void setFloatShowing(boolean showing) {
        floatShowing = showing;
    }

    /** Shows the float for a pending open: the button, over which the menu opens. */
    public static void showFloat(Context context, int windowType, boolean pending) {
        showFloatButton(context, windowType);
    }

    /** Adds the float button at the screen's left edge, once; a second call keeps the one shown. */
    public static void showFloatButton(Context context, int windowType) {
        if (floatButton != null) {
            return;
        }
        Context app = context.getApplicationContext();
        TextView button = new TextView(app);
        button.setText("助手");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#FF6A00"));
        button.setBackground(round);
        int size = (int) (48 * app.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        windowManager(app).addView(button, params);
        floatButton = button;
        floatShowing = true;
    }

    public static void removeFloatButton(Context context) {
        if (floatButton != null) {
            windowManager(floatButton.getContext()).removeView(floatButton);
            floatButton = null;
        }
        floatShowing = false;
    }

    public static void removeFloatMenu() {
        if (floatMenu != null) {
            windowManager(floatMenu.getContext()).removeView(floatMenu);
            floatMenu = null;
        }
    }

    /** Removes every float window. */
    public static void clearAll() {
        if (floatButton != null) {
            removeFloatButton(floatButton.getContext());
        }
        removeFloatMenu();
    }

    /** The service ends: its windows go, and the user's hide and close wishes with them. */
    public static void destroy(Context context) {
        clearAll();
        manuallyHidden = false;
        closeRequested = false;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
