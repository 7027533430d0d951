/* Stand-in for the maker's login SDK (not served): the dialogs, toasts and snack bars the app provides to the SDK's screens. */
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void toast(Context context, String message, int duration);

    void snackBar(View view, String message, int duration, String actionTitle, View.OnClickListener listener);

    void alert(Activity activity, String title, String message, String positiveTitle,
               DialogInterface.OnClickListener positiveListener, String negativeTitle,
               DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean canceledOnTouchOutside,
               DialogInterface.OnCancelListener onCancelListener);

    void alert(Activity activity, String title, String message, String positiveTitle,
               DialogInterface.OnClickListener positiveListener, String negativeTitle,
               DialogInterface.OnClickListener negativeListener);

    void alert(Activity activity, String title, View contentView, String positiveTitle,
               DialogInterface.OnClickListener positiveListener, String negativeTitle,
               DialogInterface.OnClickListener negativeListener, Boolean cancelable,
               DialogInterface.OnCancelListener onCancelListener);

    void showProgressDialog(Activity activity, String message, boolean cancelable,
                            DialogInterface.OnCancelListener onCancelListener, boolean canceledOnTouchOutside);

    void showProgressDialog(Activity activity, String message, boolean canceledOnTouchOutside);

    void dismissProgressDialog();

    void dismissAlertDialog();
}
