package lib.mall.app.goodslist;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsListLayouts {
    public static final int item_search_tag = com.gallafen.mall.R.layout.item_search_tag;
    public static final int titlebar_search_goodslist_new = com.gallafen.mall.R.layout.titlebar_search_goodslist_new;

    private GoodsListLayouts() {
    }
}
