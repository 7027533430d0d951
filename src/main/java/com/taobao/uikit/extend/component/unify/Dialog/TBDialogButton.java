/*
 * Adds nothing to Button: both constructors pass straight through, and the one taking attrs lets
 * the button be inflated from XML.
 */
package com.taobao.uikit.extend.component.unify.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button of the dialog's button row. */
public class TBDialogButton extends Button {

    public TBDialogButton(Context context) {
        super(context);
    }

    public TBDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
