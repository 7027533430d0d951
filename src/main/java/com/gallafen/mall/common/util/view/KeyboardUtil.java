/*
 * Static wrappers over the InputMethodManager that each one gets from the given context; most of
 * them do nothing when given null.
 */
package com.gallafen.mall.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard from whatever view of the activity has focus. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still names the activity's
            // window, so the hide still works.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    /** Shows the keyboard for the view that has focus. */
    public static void showKeyboard(Context context) {
        if (context != null) {
            // This toggles the keyboard: if it is already showing, the call can hide it.
            manager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideSoftInput(View view, ResultReceiver resultReceiver) {
        if (view != null) {
            // The receiver is passed to the hide request and gets its result.
            manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
        }
    }

    public static void showSoftInput(View view, int flags) {
        if (view != null) {
            // Focus comes first because showSoftInput acts only for the view that holds input
            // focus.
            view.requestFocus();
            manager(view.getContext()).showSoftInput(view, flags);
        }
    }
}
