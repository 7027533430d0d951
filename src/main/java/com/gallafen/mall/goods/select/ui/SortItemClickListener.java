/*
 * Item-click listener for a list of rows that keeps, in a final field set once at construction,
 * the SortListMenu it was created for.
 */
package com.gallafen.mall.goods.select.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SortListMenu menu;

    static {
        fixHelper.fixfunc(new int[]{1444, 1});
    }
    
    SortItemClickListener(SortListMenu menu) {
        this.menu = menu;
    }

    @Override
    public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
    
}
