/*
 * Dialog-button listener holding one SelectPicDialog.SelectListener. onClick gets the
 * DialogInterface and which, the pressed button, such as DialogInterface.BUTTON_POSITIVE (-1).
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.DialogInterface;

import com.ali.fixHelper;

class SelectPicDialogSelectListenerClickListener implements DialogInterface.OnClickListener {

    final SelectPicDialog.SelectListener selectListener;

    static {
        fixHelper.fixfunc(new int[]{9429, 1});
    }

    SelectPicDialogSelectListenerClickListener(SelectPicDialog.SelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
