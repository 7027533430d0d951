/*
 * Holds five drawable ids taken from R.drawable under their own names, in a class that cannot be
 * instantiated.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RDrawable {
    /**
     * Values are ids only; loading the drawable itself still needs a Context or Resources.
     */
    public static final int common_load_data_fail = com.gallafen.mall.R.drawable.common_load_data_fail;
    public static final int icon_menu_has_selected = com.gallafen.mall.R.drawable.icon_menu_has_selected;
    public static final int icon_menu_normal = com.gallafen.mall.R.drawable.icon_menu_normal;
    public static final int icon_menu_selected = com.gallafen.mall.R.drawable.icon_menu_selected;
    public static final int img_empty_data = com.gallafen.mall.R.drawable.img_empty_data;

    private RDrawable() {
    }
}
