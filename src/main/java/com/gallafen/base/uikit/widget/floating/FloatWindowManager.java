package com.gallafen.base.uikit.widget.floating;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.gallafen.mall.tortemex.view.standout.FloatWindowBase;
import com.gallafen.mall.tortemex.view.standout.ui.WindowView;
import com.gallafen.mall.tortemex.view.widget.MyWindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The float assistant's windows over the game: the float button (MyWindowManager's ball), and the menu
 * it opens (FloatMainWindow). The float service shows and removes them as the watched game comes to the
 * front or leaves it. One instance per process shows, hides and closes the float windows
 * (FloatWindowBase), one of each class.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private final Context context;
    private final Map<Class<?>, FloatWindowBase> windows = new HashMap<>();
    private int nextId;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Shows the window of this class: made, handed the data and added the first time, made visible
     * again after hide. onShown gets the extra bundle and may cancel.
     */
    public void show(Class<? extends FloatWindowBase> windowClass, Bundle data, Bundle extra) {
        FloatWindowBase window = windows.get(windowClass);
        WindowView view;
        if (window == null) {
            try {
                window = windowClass.getConstructor(FloatWindowManager.class, Integer.class)
                        .newInstance(this, ++nextId);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no float window " + windowClass, e);
            }
            window.initParam(data == null ? new Bundle() : data);
            view = new WindowView(context, window);
            windows.put(windowClass, window);
            windowManager(context).addView(view, window.onRequestLayoutParams());
        } else {
            view = window.getWindowView();
            // A window still playing its hide animation counts as hidden.
            Animation hiding = window.getHideAnimation();
            if (view == null || (view.getVisibility() == View.VISIBLE
                    && (hiding == null || view.getBody().getAnimation() != hiding))) {
                return;
            }
            if (data != null) {
                window.initParam(data);
            }
            view.setVisibility(View.VISIBLE);
        }
        if (window.onShown(view, extra)) {
            return;
        }
        Animation animation = window.getShowAnimation();
        if (animation != null) {
            view.getBody().startAnimation(animation);
        }
    }

    /** Hides the shown window of this class; it keeps its views until close. */
    public void hide(Class<? extends FloatWindowBase> windowClass) {
        FloatWindowBase window = windows.get(windowClass);
        WindowView view = window == null ? null : window.getWindowView();
        if (view == null || view.getVisibility() != View.VISIBLE || window.onHidden(view)) {
            return;
        }
        Animation animation = window.getHideAnimation();
        if (animation != null) {
            // The window's own listener on the animation stays; the view goes only once the
            // animation has played, unless a show has started another one meanwhile.
            view.getBody().startAnimation(animation);
            view.postDelayed(() -> {
                if (view.getBody().getAnimation() == animation) {
                    view.setVisibility(View.GONE);
                }
            }, animation.getStartOffset() + animation.getDuration());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Closes the window of this class: it leaves the screen and the manager. */
    public void close(Class<? extends FloatWindowBase> windowClass) {
        FloatWindowBase window = windows.remove(windowClass);
        WindowView view = window == null ? null : window.getWindowView();
        if (view == null) {
            return;
        }
        window.onClosed(view);
        windowManager(context).removeView(view);
    }

    private static Context ballContext;
    private static boolean floatShowing;
    private static boolean manuallyHidden;
    private static boolean closeRequested;

    public static boolean isMenuShowing() {
        return MyWindowManager.isShowBigWinow();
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

    /** Shows the float for a pending open: the ball, and over it the menu opened at once. */
    public static void showFloat(Context context, int windowType, boolean pending) {
        showFloatButton(context, windowType);
        if (pending) {
            MyWindowManager.createBigWindow(context, windowType, true);
        }
    }

    /** Shows the float ball (MyWindowManager's small window), once; a second call keeps the one shown. */
    public static void showFloatButton(Context context, int windowType) {
        ballContext = context.getApplicationContext();
        MyWindowManager.createOrShowSmallWindow(ballContext, windowType);
        floatShowing = true;
    }

    public static void removeFloatButton(Context context) {
        MyWindowManager.removeSmallWindow(context.getApplicationContext());
        floatShowing = false;
    }

    /** Closes the menu (FloatMainWindow) where it is open. */
    public static void removeFloatMenu() {
        MyWindowManager.forceRemoveWindow();
    }

    /** Removes every float window. */
    public static void clearAll() {
        if (ballContext != null) {
            removeFloatButton(ballContext);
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
