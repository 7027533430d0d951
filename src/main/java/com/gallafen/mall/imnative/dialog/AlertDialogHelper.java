package com.gallafen.mall.imnative.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A question to confirm: the message with a cancel and a confirm button (default texts when the
 * given ones are empty); each button closes the dialog, then runs its listener if there is one.
 */
public class AlertDialogHelper {

    public static AlertDialog showDialog(Activity activity, String cancelText, String confirmText, String message,
                                         View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (d, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                })
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlertDialog(Activity activity, String cancelText, String confirmText, String message,
                                              View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return showDialog(activity, cancelText, confirmText, message, cancelListener, confirmListener);
    }
}
