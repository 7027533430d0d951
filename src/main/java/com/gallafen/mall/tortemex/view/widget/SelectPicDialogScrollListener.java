/*
 * Scroll listener holding one SelectPicDialog and one PictureAdapter, both fixed at construction.
 * AbsListView passes onScroll the first visible index, the visible count and the total count, for
 * example 0, 12 and 21 when 12 cells of a 21-item page show.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.widget.AbsListView;

import com.ali.fixHelper;

class SelectPicDialogScrollListener implements AbsListView.OnScrollListener {

    final SelectPicDialog dialog;
    final SelectPicDialog.PictureAdapter pictureAdapter;

    static {
        fixHelper.fixfunc(new int[]{14248, 14249});
    }

    SelectPicDialogScrollListener(SelectPicDialog dialog, SelectPicDialog.PictureAdapter adapter){
        this.dialog = dialog;
        this.pictureAdapter = adapter;
    }

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);

    @Override
    public native void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount);
}
