package com.gallafen.mall.ui.dialog;

import android.app.Dialog;

/** Actions on the app's dialogs. */
public final class DialogActions {
    private DialogActions() {
    }

    /** Closes the dialog when it is showing. */
    public static void dismiss(Dialog dialog) {
        DialogHelper.INSTANCE.dismiss(dialog);
    }
}
