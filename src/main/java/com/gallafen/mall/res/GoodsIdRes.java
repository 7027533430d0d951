/*
 * Mirrors view ids from com.gallafen.mall.R.id under the same names, one public static final int
 * per id and nothing else.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsIdRes {
    /**
     * Every field except title also exists in Ids and reads the same R field. So a view found with
     * GoodsIdRes.discount is the same one Ids.discount finds.
     */
    public static final int discount = com.gallafen.mall.R.id.discount;
    public static final int image_goods = com.gallafen.mall.R.id.image_goods;
    public static final int item_icon = com.gallafen.mall.R.id.item_icon;
    public static final int item_title = com.gallafen.mall.R.id.item_title;
    public static final int paddingTop = com.gallafen.mall.R.id.paddingTop;
    public static final int parent = com.gallafen.mall.R.id.parent;
    public static final int pic_count = com.gallafen.mall.R.id.pic_count;
    public static final int tag_group = com.gallafen.mall.R.id.tag_group;
    public static final int title = com.gallafen.mall.R.id.title;
    public static final int tv_favorite = com.gallafen.mall.R.id.tv_favorite;
    public static final int tv_hint1 = com.gallafen.mall.R.id.tv_hint1;
    public static final int tv_hint2 = com.gallafen.mall.R.id.tv_hint2;
    public static final int tv_price = com.gallafen.mall.R.id.tv_price;
    public static final int tv_title = com.gallafen.mall.R.id.tv_title;

    /**
     * The private constructor is the only one, so no instances can be made.
     */
    private GoodsIdRes() {
    }
}
