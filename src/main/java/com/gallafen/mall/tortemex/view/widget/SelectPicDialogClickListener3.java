/*
 * Click listener holding one SelectPicDialog, fixed in the constructor, so onClick always works on
 * that dialog.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class SelectPicDialogClickListener3 implements View.OnClickListener {

    final SelectPicDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{14344, 1});
    }

    SelectPicDialogClickListener3(SelectPicDialog dialog){
            this.dialog = dialog;

    }

    @Override
    public native void onClick(View v);
}
