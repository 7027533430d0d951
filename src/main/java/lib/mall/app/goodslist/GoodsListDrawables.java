package lib.mall.app.goodslist;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsListDrawables {
    public static final int icon_switch_all = com.gallafen.mall.R.drawable.icon_switch_all;
    public static final int icon_switch_android = com.gallafen.mall.R.drawable.icon_switch_android;
    public static final int icon_switch_ios = com.gallafen.mall.R.drawable.icon_switch_ios;

    private GoodsListDrawables() {
    }
}
