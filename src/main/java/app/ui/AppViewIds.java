package app.ui;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class AppViewIds {
    public static final int overflow_menu_item_icon = com.gallafen.mall.R.id.overflow_menu_item_icon;
    public static final int overflow_menu_item_red_point = com.gallafen.mall.R.id.overflow_menu_item_red_point;
    public static final int overflow_menu_item_title = com.gallafen.mall.R.id.overflow_menu_item_title;

    private AppViewIds() {
    }
}
