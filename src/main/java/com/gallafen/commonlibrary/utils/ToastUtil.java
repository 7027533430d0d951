/*
 * Thin toast wrappers: the short forms all go through ToastUtils.show, resource IDs are first
 * resolved through the Context, and the long form calls the platform Toast directly.
 */
package com.gallafen.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;

import app.util.ToastUtils;

public class ToastUtil {

    public static void showToast(Context context, String content) {
        // The context is not used here; only the text is passed to ToastUtils.
        ToastUtils.show(content);
    }

    public static void showToast(Context context, int resId) {
        // The context is needed only to look up the string resource.
        showToast(context, context.getString(resId));
    }

    public static void showToastInThread(final Activity context, final String content) {
        // Posts the toast to the activity's UI thread, so it can be called from a background
        // thread.
        context.runOnUiThread(() -> showToast(context, content));
    }

    /** A short toast (the form the community pages call). */
    public static void commonToast(Context context, String content) {
        showToast(context, content);
    }

    /** A long toast. */
    public static void commonLongToast(Context context, String content) {
        // Unlike the other methods, this one uses the platform Toast with the long duration.
        android.widget.Toast.makeText(context, content, android.widget.Toast.LENGTH_LONG).show();
    }

}
