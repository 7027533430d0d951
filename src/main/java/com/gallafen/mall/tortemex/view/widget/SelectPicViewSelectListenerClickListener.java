/*
 * Dialog-button listener wrapping one SelectPicView.SelectListener. which tells the pressed
 * button, for example DialogInterface.BUTTON_NEGATIVE (-2).
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.DialogInterface;

import com.ali.fixHelper;

class SelectPicViewSelectListenerClickListener implements DialogInterface.OnClickListener {

    final SelectPicView.SelectListener selectListener;

    static {
        fixHelper.fixfunc(new int[]{14760, 1});
    }

    SelectPicViewSelectListenerClickListener(SelectPicView.SelectListener listener){
            this.selectListener = listener;

    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
