/*
 * Color resource id aliases, each copied once from R when the class loads.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Colors {
    /**
     * Shares its R field with ColorIds and ColorRes, so all three hold the same id.
     */
    public static final int goods_title_normal = com.gallafen.mall.R.color.goods_title_normal;
    public static final int goods_title_visit = com.gallafen.mall.R.color.goods_title_visit;
    public static final int ieu_rnrp_sdk_dialog_fragment_color_transparent = com.gallafen.mall.R.color.ieu_rnrp_sdk_dialog_fragment_color_transparent;
    public static final int translucent = com.gallafen.mall.R.color.translucent;
    public static final int uikit_color_main_1 = com.gallafen.mall.R.color.uikit_color_main_1;
    public static final int uikit_color_main_3 = com.gallafen.mall.R.color.uikit_color_main_3;
    public static final int uikit_color_white = com.gallafen.mall.R.color.uikit_color_white;

    private Colors() {
    }
}
