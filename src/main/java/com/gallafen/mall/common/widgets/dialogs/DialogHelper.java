/*
 * Builds and shows the older pages' confirm dialogs. Every create overload leads into the
 * eight-argument createDialog, which hands the texts and listeners to app.common.util.DialogUtil;
 * the overloads without a cancelable flag pass true. The show variants wrap a created dialog in
 * the private show step, which displays it only when it exists and is not on screen yet. The
 * loading dialog comes from the other DialogUtil, in com.gallafen.mall.common.utils.common.
 */
package com.gallafen.mall.common.widgets.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.gallafen.commonlibrary.ui.JymDialog;

import app.common.util.DialogUtil;

/**
 * Confirm dialogs of the older pages, built by {@link DialogUtil}: a title, a message and up to
 * two buttons, each with its own listener.
 */
public final class DialogHelper {

    /**
     * Only static helpers, so no instances are made.
     */
    private DialogHelper() {
    }

    public static JymDialog createDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // The message is passed ahead of the title in this call; cancelable decides whether the
        // dialog can be dismissed without a button.
        return DialogUtil.showConfirmCancelDialog(activity, message, title, okText, okListener, cancelText,
                cancelListener, cancelable);
    }

    public static JymDialog createDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener) {
        return createDialog(activity, title, message, okText, okListener, cancelText, cancelListener, true);
    }

    /**
     * Same as createDialog with the flag; create and createConfirmDialog both lead to the same
     * dialog.
     */
    public static JymDialog create(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        return createDialog(activity, title, message, okText, okListener, cancelText, cancelListener, cancelable);
    }

    public static JymDialog createConfirmDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        return createDialog(activity, title, message, okText, okListener, cancelText, cancelListener, cancelable);
    }

    public static JymDialog createConfirmDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener) {
        return createDialog(activity, title, message, okText, okListener, cancelText, cancelListener, true);
    }

    /** Like {@link #createDialog}, and shows the dialog. */
    public static JymDialog showConfirmDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // The dialog is built with the same arguments and then passed through show, so one already
        // on screen is not shown again.
        return show(createDialog(activity, title, message, okText, okListener, cancelText, cancelListener, cancelable));
    }

    public static JymDialog showConfirmDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener) {
        return showConfirmDialog(activity, title, message, okText, okListener, cancelText, cancelListener, true);
    }

    /** Shows the message with one confirm button. */
    public static JymDialog showDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // Empty title, and a null cancel text and listener, leaving only the confirm button's text
        // and listener; cancelable is true.
        return show(createDialog(activity, "", message, "确定", listener, null, null, true));
    }

    /** Tells that the network is off; the confirm button opens the system's network settings. */
    public static JymDialog showNetworkDialog(final Activity activity) {
        // The cancel side uses DialogUtil.dismissListener, so it only closes the dialog.
        return show(createDialog(activity, "提示", "网络连接不可用，请检查网络设置", "设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the settings page opens, so the dialog is not still
                        // showing when the user comes back to this activity.
                        dialog.dismiss();
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }, "取消", DialogUtil.dismissListener, true));
    }

    public static JymDialog showWebDialog(Activity activity, String url) {
        // Whatever state the web view dialog comes back in, show only displays it if it is not on
        // screen yet.
        return show(DialogUtil.showWebViewDialog(activity, url));
    }

    private static JymDialog show(JymDialog dialog) {
        // A null dialog passes through unshown, and one already on screen is not shown twice;
        // either way the caller gets back exactly what it passed in.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /** The loading dialog with its message, not yet shown. */
    public static JymDialog createProgressDialog(Activity activity, String message) {
        // Written with its full name because the simple name DialogUtil in this class means the
        // imported app.common.util class.
        return com.gallafen.mall.common.utils.common.DialogUtil.getLoadingDialog(activity, message);
    }
}
