/*
 * A view click listener that keeps the ListH component it belongs to; its onClick is native.
 */
package com.gallafen.mall.weexsupport;

import android.view.View;

import com.ali.fixHelper;

class ListH$1 implements View.OnClickListener {
    final ListH this$0;

    static {
        fixHelper.fixfunc(new int[]{1845, 1});
    }

    ListH$1(ListH listH) {
        this.this$0 = listH;
    }

    public native void onClick(View view);
}
