package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;

/**
 * Toasts of the float windows: over a game an app toast is hidden, so the note is shown as a small
 * window of the given window type (DialogUtil's toast window), which goes after two seconds or on
 * cancel.
 */
public class ToastUtils {

    public static void show(Context context, String message, int windowType) {
        DialogUtil.showToastDialog(context, message, windowType);
    }

    public static void cancel() {
        DialogUtil.deleteToastDialog();
    }
}
