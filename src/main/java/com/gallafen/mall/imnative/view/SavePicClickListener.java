/*
 * Dialog button listener that keeps the PhotoLongClickListener it was made from. onClick receives
 * the dialog and the which value that Android passes for the pressed button or item.
 */
package com.gallafen.mall.imnative.view;

import android.content.DialogInterface;

import com.ali.fixHelper;

class SavePicClickListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener listener;

    static {
        fixHelper.fixfunc(new int[]{3425, 1});
    }
    
    SavePicClickListener(PhotoLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public native void onClick(final DialogInterface dialog, int which);

    
}
