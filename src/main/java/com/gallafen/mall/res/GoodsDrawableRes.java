package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsDrawableRes {
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    public static final int icon_switch_slide = com.gallafen.mall.R.drawable.icon_switch_slide;

    private GoodsDrawableRes() {
    }
}
