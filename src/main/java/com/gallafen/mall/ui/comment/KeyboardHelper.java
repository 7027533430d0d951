package com.gallafen.mall.ui.comment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's layout and tells the listener when the soft keyboard shows, hides or changes
 * height (the part of the window below the visible area).
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        default void onKeyboardChanged(boolean visible, int height) {
        }

        default void onKeyboardHeightChanged(int height) {
        }

        /** The bar at the bottom of the screen (navigation bar) changed to this height. */
        default void onNavigationBarHeightChanged(int navigationBarHeight) {
        }
    }

    private final View rootView;
    private KeyboardListener listener;
    private int lastHeight = -1;
    private int lastNavigationBarHeight = -1;

    private KeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHelper from(Activity activity) {
        return new KeyboardHelper(activity.getWindow().getDecorView());
    }

    public static KeyboardHelper create(Dialog dialog) {
        return new KeyboardHelper(dialog.getWindow().getDecorView());
    }

    public KeyboardHelper setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        // Less than a sixth of the screen is the navigation bar, not a keyboard.
        if (height <= screenHeight / 6) {
            if (height != lastNavigationBarHeight && listener != null) {
                listener.onNavigationBarHeightChanged(height);
            }
            lastNavigationBarHeight = height;
            height = 0;
        }
        if (height != lastHeight && listener != null) {
            boolean changedVisibility = (lastHeight > 0) != (height > 0) || lastHeight < 0;
            lastHeight = height;
            listener.onKeyboardHeightChanged(height);
            if (changedVisibility || height > 0) {
                listener.onKeyboardChanged(height > 0, height);
            }
        } else {
            lastHeight = height;
        }
    }

    public void release() {
        listener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
