/*
 * Item-click handler for a MyHorizontalScrollView that keeps its GoodsDetailView; its native
 * onClick gets the parent view and the item position, and the static block runs at class load.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;

import com.ali.fixHelper;

class GoodsDetailView$2 implements MyHorizontalScrollView.OnItemClickListener {
    final GoodsDetailView detailView;


    static {
        fixHelper.fixfunc(new int[]{581, 1});
    }

    GoodsDetailView$2(GoodsDetailView view) {
        this.detailView = view;
    }

    @Override
    public native void onClick(View parent, int pos);
}
