/*
 * A second dialog click listener with the same link back to FileChooserHandler$1. Because it is a
 * separate class, it has its own native onClick for the dialog and index it receives.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.DialogInterface;

import com.ali.fixHelper;

class FileChooserHandler$1$2 implements android.content.DialogInterface.OnClickListener {
    final FileChooserHandler$1 this$1;

    static {
        fixHelper.fixfunc(new int[]{8951, 1});
    }

    FileChooserHandler$1$2(FileChooserHandler$1 filechooserhandler$1) {
        this.this$1 = filechooserhandler$1;
    }

    public native void onClick(DialogInterface dialoginterface, int i);
}   //Class FileChooserHandler$1$2
