package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The server-area menu of the goods list's drop-down menu bar, as the list's layout builds it. */
public class ServerMenuTree extends BaseMenuView {

    public ServerMenuTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitView() {
    }
}
