/*
 * A Dialog that keeps the Context it was built with and declares native methods that build a
 * dialog from an id, two button listeners and a version name, dismiss it, and create a downloading
 * progress dialog.
 */
package com.gallafen.mall.upgrade.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ali.fixHelper;

public class AppDialog extends Dialog {

    /**
     * Sits beside START_APP_UPGRADE = 1 and USER_UPGRADE = 2 in UpgradeContants, so id 3 does not
     * clash with those two codes.
     */
    public static final int DOWNLODING = 3;
    private Context mContext;

    static {
        // Runs once when the class is first loaded, before any constructor or method of it is
        // used.
        fixHelper.fixfunc(new int[]{10206, 10207, 10208});
    }

    public AppDialog(Context context) {
        super(context);
        mContext = context;
    }

    public native Dialog onCreateDialog(int id, final DialogInterface.OnClickListener leftButtonListener,
                                        final DialogInterface.OnClickListener rightBtnListener, String versionName);

    @Override
    public native void dismiss();

    private native ProgressDialog getDownloadingDialog();
}
