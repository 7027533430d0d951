/*
 * Click listener that keeps one SelectPicView in a final field, fixed at construction, for onClick
 * to act on.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class SelectPicViewClickListener1 implements View.OnClickListener {

    final SelectPicView view;

    static {
        fixHelper.fixfunc(new int[]{12846, 1});
    }

    SelectPicViewClickListener1(SelectPicView view){
            this.view = view;

    }

    @Override
    public native void onClick(View v) ;
}
