/*
 * Color resource id aliases, in ASCII order of name, each copied from R when the class loads.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ColorRes {
    public static final int drop_down_has_selected = com.gallafen.mall.R.color.drop_down_has_selected;
    public static final int drop_down_selected = com.gallafen.mall.R.color.drop_down_selected;
    public static final int drop_down_unselected = com.gallafen.mall.R.color.drop_down_unselected;
    /**
     * The same ids as the fields of this name in ColorIds and Colors.
     */
    public static final int goods_title_normal = com.gallafen.mall.R.color.goods_title_normal;
    public static final int goods_title_visit = com.gallafen.mall.R.color.goods_title_visit;
    public static final int live_stream_color_transparent = com.gallafen.mall.R.color.live_stream_color_transparent;
    public static final int uikit_color_grey_1 = com.gallafen.mall.R.color.uikit_color_grey_1;
    public static final int uikit_color_grey_2 = com.gallafen.mall.R.color.uikit_color_grey_2;
    /**
     * Read it through getColor before use; the int itself is an id, not a color value.
     */
    public static final int uikit_color_main_1 = com.gallafen.mall.R.color.uikit_color_main_1;
    public static final int uikit_color_main_3 = com.gallafen.mall.R.color.uikit_color_main_3;

    private ColorRes() {
    }
}
