/*
 * Click listener bound to a single SelectPicDialog, which it keeps in a final field from
 * construction for onClick to use.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class SelectPicDialogClickListener2 implements View.OnClickListener {

    final SelectPicDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{14354, 1});
    }

    SelectPicDialogClickListener2(SelectPicDialog dialog){
            this.dialog = dialog;

    }

    @Override
    public native void onClick(View v) ;
}
