package com.gallafen.commonlibrary.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog: a themed {@link Dialog} that callers fill with their own content view.
 */
public class JymDialog extends Dialog {

    public JymDialog(Context context) {
        super(context);
    }

    public JymDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected JymDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
