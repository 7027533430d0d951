/*
 * Item-click listener bound to one SelectPicView. The view parameter of onItemClick hides the
 * field of the same name, so inside it the field must be reached as this.view.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

class SelectPicViewItemClickListener implements AdapterView.OnItemClickListener {

    final SelectPicView view;

    static {
        fixHelper.fixfunc(new int[]{12962, 1});
    }

    SelectPicViewItemClickListener(SelectPicView view){
            this.view = view;
    }

    @Override
    public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
