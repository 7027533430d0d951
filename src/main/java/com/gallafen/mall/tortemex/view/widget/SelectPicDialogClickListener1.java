/*
 * Click listener tied to one SelectPicDialog. The constructor stores that dialog in a final field
 * so onClick can act on it.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class SelectPicDialogClickListener1 implements View.OnClickListener {

    final SelectPicDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{14378, 1});
    }

    SelectPicDialogClickListener1(SelectPicDialog dialog){
            this.dialog = dialog;

    }

    @Override
    public native void onClick(View v);
}
