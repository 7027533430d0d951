package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The filter menu of the goods list's drop-down menu bar, as the list's layout builds it. */
public class FilterMapMenu extends BaseMenuView {

    public FilterMapMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitView() {
    }
}
