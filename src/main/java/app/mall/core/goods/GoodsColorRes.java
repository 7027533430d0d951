package app.mall.core.goods;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsColorRes {
    public static final int goods_title_normal = com.gallafen.mall.R.color.goods_title_normal;
    public static final int goods_title_visit = com.gallafen.mall.R.color.goods_title_visit;
    public static final int uikit_color_main_3 = com.gallafen.mall.R.color.uikit_color_main_3;

    private GoodsColorRes() {
    }
}
