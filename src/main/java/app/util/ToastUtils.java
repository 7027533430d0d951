/*
 * Shows Android toasts from any thread: every public method passes its arguments to
 * showToastInternal, which reposts itself when called off the main thread, then chooses the given
 * or application context and a short or long length. An Integer message is treated as a string
 * resource id, any other object as text via toString.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.gallafen.commonlibrary.utils.ThreadUtils;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;

public class ToastUtils {
    public static void showToast(String msg) {
        showToast(AppContextHolder.getInstance().getContext(), msg);
    }

    public static void showToast(int resId) {
        showToastInternal(null, resId, false);
    }

    public static void show(int resId) {
        showToastInternal(null, resId, false);
    }

    public static void showToastInternal(final Context context, final Object msg, final boolean longShow) {
        // Toast has to be shown on the main thread; off it, including on a thread with no Looper
        // where myLooper() is null, the same call is handed to ThreadUtils.runOnUiThread and this
        // call returns without showing anything itself.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(context, msg, longShow);
                }
            });
            return;
        } else {

            try {

                if (context == null) {

                    Context realContext = AppContextHolder.getInstance().getContext();

                    // An Integer selects makeText(Context, int), which looks up a string resource;
                    // show(int) boxes its argument to reach this branch, while a String such as
                    // "5" is shown literally.
                    if (msg instanceof Integer)
                        Toast.makeText(realContext, (int) msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(realContext, msg == null ? null : msg.toString(), longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (msg instanceof Integer)
                        Toast.makeText(context, (int) msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, msg == null ? null : msg.toString(), longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                // Any exception from makeText or show, such as an unknown resource id, is printed
                // and dropped; the caller is not told.
                e.printStackTrace();
            }
        }
    }

    public static void showToast(Context context, String msg) {
        showToastInternal(context, msg, false);
    }

    public static void show(String msg) {
        showToastInternal(null, msg, false);
    }

    public static void show(Context context, String msg) {
        showToastInternal(context, msg, false);
    }

    public static void show(Context context, int resId) {
        showToastInternal(context, resId, false);
    }

    /** durationMs longer than a short toast (2000 ms) shows a long one. */
    public static void show(Context context, String msg, int durationMs) {
        // Exactly 2000 still gives a short toast and 2001 a long one; the number only picks
        // between the two fixed lengths.
        showToastInternal(context, msg, durationMs > 2000);
    }

    public static void showShort(String msg) {
        showToastInternal(null, msg, false);
    }

    public static void showLong(String msg) {
        showToastInternal(null, msg, true);
    }

    public static void showToastText(String msg) {
        showToastInternal(null, msg, false);
    }
}
