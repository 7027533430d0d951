/*
 * Shows short toasts for text or a string resource id, falling back to the application from
 * EnvironmentSettings when the context is null. Calls from any other thread are reposted through
 * ThreadUtils.runOnUiThread and re-enter showInner there; on the main thread the toast is built
 * and shown, and any exception is printed rather than thrown.
 */
package com.gallafen.arch.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

public class ToastUtil {

    public static void showToast(String text) {
        showToastShort(EnvironmentSettings.getInstance().getApplication(), text);
    }

    public static void showToast(int resId) {
        showToastShort(EnvironmentSettings.getInstance().getApplication(), resId);
    }

    public static void showToastShort(Context context, String text) {
        showInner(context, text, false);
    }

    public static void showToastShort(Context context, int resId) {
        showInner(context, resId, false);
    }

    private static void showInner(final Context context, final Object message, final boolean longTime) {
        // Toast is created only on the main looper here, so a mismatch reposts the same arguments
        // instead of showing directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInner(context, message, longTime);
                }
            });
        } else {
            try {
                Context toastContext = context;
                if (toastContext == null) {
                    toastContext = EnvironmentSettings.getInstance().getApplication();
                }
                // An Integer is treated as a resource id; any other message is shown through
                // toString, and null is passed on as null text.
                if (message instanceof Integer) {
                    Toast.makeText(toastContext, (Integer) message, !longTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(toastContext, message == null ? null : message.toString(), !longTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Same as showToast. */
    public static void show(String text) {
        showToast(text);
    }

    /** Same as showToast. */
    public static void show(int resId) {
        showToast(resId);
    }
}
