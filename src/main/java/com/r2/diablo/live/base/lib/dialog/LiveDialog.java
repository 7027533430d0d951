package com.r2.diablo.live.base.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The live room's panel dialog: no title and a see-through window, so the content view it is given
 * draws its own background (bottom sheet or side panel).
 */
public class LiveDialog extends Dialog {

    public LiveDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog. */
    public void display() {
        show();
    }
}
