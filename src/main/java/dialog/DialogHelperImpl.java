/*
 * Implements the dialog helper interface with Android toasts, Material snackbars,
 * CustomAlertDialog alerts and a LoadingDialog spinner. The last alert and the last progress
 * dialog are kept in fields, so dismissAlertDialog and dismissProgressDialog act only on the most
 * recent one of each. Progress dialogs are created and shown on the activity's UI thread. Alerts
 * are built on whichever thread calls alert.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.helper.IDialogHelper;
import com.google.android.material.snackbar.Snackbar;

public class DialogHelperImpl implements IDialogHelper {

    public CustomAlertDialog.Builder alertBuilder = null;
    public LoadingDialog progressDialog = null;
    /**
     * Points at the most recently shown alert; each alert call overwrites it without dismissing
     * the earlier dialog.
     */
    public CustomAlertDialog alertDialog = null;


    @Override
    public void toast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    @Override
    public void snackBar(View view, String message, int duration, String actionTitle, View.OnClickListener listener) {
        Snackbar.make(view, message, duration)
                .setAction(actionTitle, listener)
                .show();
    }

    @Override
    public void alert(Activity activity, String title, String message, String positiveTitle,
                      final DialogInterface.OnClickListener positiveListener, String negativeTitle,
                      final DialogInterface.OnClickListener negativeListener, boolean cancelable,
                      boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {
        alertBuilder = new CustomAlertDialog.Builder(activity);
        alertBuilder.title = title;
        // Each caller listener is wrapped so that a null listener becomes a no-op. The wrappers
        // are never null, so any button with a non-null title always gets a click handler. A null
        // title still hides that button in create.
        alertBuilder.setMessage(message)
                .setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(negativeListener != null){
                            negativeListener.onClick(dialog, which);
                        }
                    }
                })
                .setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(positiveListener != null){
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        alertDialog = alertBuilder.create();

        alertDialog.show();
    }

    @Override
    public void alert(Activity activity, String title, String message, String positiveTitle,
                      DialogInterface.OnClickListener positiveListener, String negativeTitle,
                      DialogInterface.OnClickListener negativeListener) {
        // Fills in true for cancelable and canceledOnTouchOutside, and null for the cancel
        // listener, when calling the full overload.
        alert(activity, title, message, positiveTitle, positiveListener, negativeTitle, negativeListener, true, true, null);
    }

    @Override
    public void alert(Activity activity, String title, View contentView, String positiveTitle, DialogInterface.OnClickListener positiveListener, String negativeTitle, DialogInterface.OnClickListener negativeListener, Boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {

    }

    @Override
    public void showProgressDialog(Activity activity, String message, boolean cancelable,
                                   DialogInterface.OnCancelListener onCancelListener,
                                   boolean canceledOnTouchOutside) {
        // Returns without showing anything when the activity is null or already finishing.
        if(activity == null || activity.isFinishing()){
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any progress dialog still showing is dismissed first, so only one is tracked at
                // a time. LoadingDialog.show only builds the dialog, which is why show() is called
                // next.
                dismissProgressDialog();
                progressDialog = LoadingDialog.show(activity);
                progressDialog.show();
            }
        });
    }

    @Override
    public void showProgressDialog(Activity activity, String message, boolean canceledOnTouchOutside) {
        showProgressDialog(activity, message, true, null, canceledOnTouchOutside);
    }

    @Override
    public void dismissProgressDialog() {
        // The field is cleared only when the dialog was showing. A dialog that is already hidden
        // stays referenced until the next showProgressDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void dismissAlertDialog() {
        // The reference is kept after dismissing, so a later call targets the same dialog again.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}
