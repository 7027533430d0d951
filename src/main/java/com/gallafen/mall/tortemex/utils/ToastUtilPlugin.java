/*
 * Shows short toasts, from text or a string resource, on the UI thread. It does this either by
 * posting to the main looper from a plain Context or through an Activity's runOnUiThread.
 */
package com.gallafen.mall.tortemex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtilPlugin
{

    public static void showToast(final Context context, final String text)
    {
        // Posting to the main looper lets callers on any thread show the toast. Even when called
        // on the main thread, the toast appears on a later pass of the loop.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Same as the text version, except the text is looked up from the resource id when the toast
     * is made.
     */
    public static void showToast(final Context context, final int resId)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }


    public static final int SHOW_TOAST = 0;

    public static void showToastInThread(final Activity context, final int resId)
    {
        // runOnUiThread shows the toast at once when already on the UI thread, and posts it
        // otherwise.
        context.runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showToastInThread(final Activity context, final String text)
    {
        context.runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

}
