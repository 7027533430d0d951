package lib.mall.app.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class IconDrawables {
    public static final int ic_icon_home = com.gallafen.mall.R.drawable.ic_icon_home;
    public static final int ic_icon_msg = com.gallafen.mall.R.drawable.ic_icon_msg;
    public static final int ic_icon_sell = com.gallafen.mall.R.drawable.ic_icon_sell;

    private IconDrawables() {
    }
}
