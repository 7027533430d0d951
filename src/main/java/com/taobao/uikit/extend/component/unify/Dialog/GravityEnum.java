package com.taobao.uikit.extend.component.unify.Dialog;

import android.view.Gravity;

/** Horizontal placement of the dialog's title, content, items and buttons. */
public enum GravityEnum {
    START, CENTER, END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
