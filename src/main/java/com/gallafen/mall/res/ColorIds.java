/*
 * Aliases of color resource ids under the names this code reads them by, in ASCII order of name.
 * Each value is an id, not a color: it is read once from R when the class loads, and resource ids
 * can change between builds, so it must not be stored.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ColorIds {
    /**
     * Pass the id through Resources.getColor or ContextCompat.getColor to get the color itself;
     * passing the id straight to setTextColor compiles but draws some unrelated color.
     */
    public static final int aliuser_new_edit_text_color = com.gallafen.mall.R.color.aliuser_new_edit_text_color;
    public static final int color_bg_2 = com.gallafen.mall.R.color.color_bg_2;
    public static final int color_confirm = com.gallafen.mall.R.color.color_confirm;
    public static final int color_main_1 = com.gallafen.mall.R.color.color_main_1;
    public static final int color_main_2 = com.gallafen.mall.R.color.color_main_2;
    public static final int color_text_1 = com.gallafen.mall.R.color.color_text_1;
    public static final int color_text_2 = com.gallafen.mall.R.color.color_text_2;
    public static final int color_text_3 = com.gallafen.mall.R.color.color_text_3;
    public static final int color_warm_1 = com.gallafen.mall.R.color.color_warm_1;
    /**
     * The same R fields are also aliased in ColorRes and Colors, so every copy holds the same id.
     */
    public static final int goods_title_normal = com.gallafen.mall.R.color.goods_title_normal;
    public static final int goods_title_visit = com.gallafen.mall.R.color.goods_title_visit;
    public static final int home_page_top_logo_color = com.gallafen.mall.R.color.home_page_top_logo_color;
    public static final int home_tab_text_sel = com.gallafen.mall.R.color.home_tab_text_sel;
    public static final int hyperlink = com.gallafen.mall.R.color.hyperlink;
    public static final int live_stream_tab_text_select = com.gallafen.mall.R.color.live_stream_tab_text_select;
    public static final int live_stream_tab_text_unselect = com.gallafen.mall.R.color.live_stream_tab_text_unselect;
    public static final int text_gray_color = com.gallafen.mall.R.color.text_gray_color;
    public static final int uikit_color_fragment_default_bg = com.gallafen.mall.R.color.uikit_color_fragment_default_bg;
    public static final int uikit_color_grey_1 = com.gallafen.mall.R.color.uikit_color_grey_1;
    public static final int uikit_color_grey_2 = com.gallafen.mall.R.color.uikit_color_grey_2;
    public static final int uikit_color_main_3 = com.gallafen.mall.R.color.uikit_color_main_3;
    public static final int uikit_color_white = com.gallafen.mall.R.color.uikit_color_white;
    /**
     * A separate R field from uikit_color_white, so the two ids differ even if their colors match.
     */
    public static final int white = com.gallafen.mall.R.color.white;

    private ColorIds() {
    }
}
