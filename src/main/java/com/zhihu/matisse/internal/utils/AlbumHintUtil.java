/*
 * Shows a small square hint dialog with text and an optional icon that dismisses itself after one
 * second. The dialog window is sized and filled first, shown only if the host activity is not
 * finishing, and then a Timer closes it. A dismiss listener cancels that Timer, so closing by
 * timeout or by an outside touch ends it either way.
 */
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.R$dimen;
import com.zhihu.matisse.R$id;
import com.zhihu.matisse.R$layout;
import com.zhihu.matisse.R$style;

import java.util.Timer;
import java.util.TimerTask;

public class AlbumHintUtil {
    public static void showHintDialog(Context context, String text) {
        // -1 means no icon, so the layout's own image is left unchanged.
        showHintDialog(context, text, -1);
    }

    public static void showHintDialog(Context context, String text, int iconId) {
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R$style.Album_Dialog);
        Window window = dialog.getWindow();
        // Clearing the decor padding makes the visible dialog match the size set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // The same dimension is used for width and height, giving a square dialog.
        int size = context.getResources().getDimensionPixelOffset(R$dimen.album_dialog_width);
        params.width = size;
        params.height = size;
        window.setAttributes(params);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R$layout.album_dialog_hint, null);
        dialog.setContentView(dialogView);
        // An outside touch can close the dialog before the timer fires; the dismiss listener then
        // cancels the timer.
        dialog.setCanceledOnTouchOutside(true);

        TextView tvHint = (TextView) dialogView.findViewById(R$id.tv_hint);
        tvHint.setText(text);
        if(iconId != -1) {
            ((ImageView)dialogView.findViewById(R$id.iv_hint)).setImageResource(iconId);
        }
        // show dialog
        if (context instanceof Activity) {
            // For a finishing activity the method returns before show, so no timer is created.
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        dialog.show();

        // A one-element array lets the anonymous listener clear the timer reference, which a
        // captured local variable could not allow.
        final Timer[] timer = {new Timer()};
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The null check makes a second dismissal a no-op after the timer has been
                // cancelled once.
                if (timer[0] != null) {
                    timer[0].cancel();
                    timer[0] = null;
                }
            }
        });
    }
}
