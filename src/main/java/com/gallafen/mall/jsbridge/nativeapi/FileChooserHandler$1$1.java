/*
 * Dialog click listener tied to one FileChooserHandler$1, through which that Runnable's Context
 * and limit can be reached. Its native onClick gets the dialog and the index of the clicked button
 * or item.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.DialogInterface;

import com.ali.fixHelper;

class FileChooserHandler$1$1 implements android.content.DialogInterface.OnClickListener {
    final FileChooserHandler$1 this$1;

    static {
        fixHelper.fixfunc(new int[]{9110, 1});
    }

    FileChooserHandler$1$1(FileChooserHandler$1 filechooserhandler$1) {
        this.this$1 = filechooserhandler$1;
    }

    public native void onClick(DialogInterface dialoginterface, int i);
}   //Class FileChooserHandler$1$1
