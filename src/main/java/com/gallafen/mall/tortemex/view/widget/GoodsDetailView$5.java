/*
 * Click handler that keeps the GoodsDetailView it was made for; its onClick is native, and the
 * static block calls fixHelper.fixfunc when the class loads.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class GoodsDetailView$5 implements View.OnClickListener {
    final GoodsDetailView detailView;


    static {
        fixHelper.fixfunc(new int[]{2874, 1});
    }

    GoodsDetailView$5(GoodsDetailView view) {
        this.detailView = view;
    }

    @Override
    public native void onClick(View v);
}
