/*
 * Item-click listener holding one SelectPicDialog. Under the AdapterView contract, onItemClick
 * receives the adapter view, the clicked cell, its zero-based position and its row id.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

class SelectPicDialogItemClickListener implements AdapterView.OnItemClickListener {

    final SelectPicDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{14534, 1});
    }

    SelectPicDialogItemClickListener(SelectPicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
