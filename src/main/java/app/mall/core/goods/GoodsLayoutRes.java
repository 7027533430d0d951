package app.mall.core.goods;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsLayoutRes {
    public static final int item_goods_tag = com.gallafen.mall.R.layout.item_goods_tag;

    private GoodsLayoutRes() {
    }
}
