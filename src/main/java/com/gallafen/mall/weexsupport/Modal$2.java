/*
 * A second dialog button listener that also holds a Modal and a callback string; its onClick is
 * native.
 */
package com.gallafen.mall.weexsupport;

import android.content.DialogInterface;

import com.ali.fixHelper;

class Modal$2 implements DialogInterface.OnClickListener {
    final String val$callback;
    final Modal this$0;

    static {
        fixHelper.fixfunc(new int[]{946, 1});
    }

    /**
     * Fields are final, so the callback cannot be swapped once the listener exists.
     */
    Modal$2(Modal modal, String callback) {
        this.this$0 = modal;
        this.val$callback = callback;
    }

    public native void onClick(DialogInterface dialog, int which);
}
