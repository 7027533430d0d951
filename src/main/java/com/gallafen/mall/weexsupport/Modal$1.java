/*
 * A dialog button listener that keeps its Modal module and the callback string given to it; the
 * click handling is native.
 */
package com.gallafen.mall.weexsupport;

import android.content.DialogInterface;

import com.ali.fixHelper;

class Modal$1 implements DialogInterface.OnClickListener {
    final String val$callback;
    final Modal this$0;

    static {
        fixHelper.fixfunc(new int[]{1008, 1});
    }

    /**
     * Both values are fixed at creation, so each dialog button gets its own listener tied to one
     * callback.
     */
    Modal$1(Modal modal, String callback) {
        this.this$0 = modal;
        this.val$callback = callback;
    }

    public native void onClick(DialogInterface dialog, int which);
}
