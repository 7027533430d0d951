package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The game menu of the goods list's drop-down menu bar: it keeps the game that is checked. */
public class GoodsTypeMenuTree extends BaseMenuView {
    private int mCheckedGameId;

    public GoodsTypeMenuTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitView() {
    }

    public void setChecked(int gameId) {
        mCheckedGameId = gameId;
    }
}
