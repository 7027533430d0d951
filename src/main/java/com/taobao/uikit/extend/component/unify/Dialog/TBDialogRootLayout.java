package com.taobao.uikit.extend.component.unify.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The dialog's root view: title, content, list and button row, top to bottom. */
public class TBDialogRootLayout extends LinearLayout {

    public TBDialogRootLayout(Context context) {
        super(context);
    }

    public TBDialogRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
