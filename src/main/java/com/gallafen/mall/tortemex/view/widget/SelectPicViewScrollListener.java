/*
 * Scroll listener holding one SelectPicView and one PictureAdapter. In both callbacks the
 * AbsListView parameter named view hides the view field, so that field must be reached as
 * this.view.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.widget.AbsListView;

import com.ali.fixHelper;

class SelectPicViewScrollListener implements AbsListView.OnScrollListener {
    final SelectPicView view;
    final SelectPicView.PictureAdapter pictureAdapter;

    static {
        fixHelper.fixfunc(new int[]{12842, 12843});
    }

    SelectPicViewScrollListener(SelectPicView view, SelectPicView.PictureAdapter adapter){
        this.view = view;
        this.pictureAdapter = adapter;
    }

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);

    @Override
    public native void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount);
}
