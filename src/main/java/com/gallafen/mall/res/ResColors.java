/*
 * Supplies ten color resource ids from R.color as static ints on a class that cannot be
 * instantiated; each field reads the R.color entry of the same name.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResColors {
    /**
     * These are resource ids, not ARGB values: they must go through a Context or Resources color
     * lookup before being set on a view or paint, or the id number itself would be used as the
     * color.
     */
    public static final int color_assist_btn_bg = com.gallafen.mall.R.color.color_assist_btn_bg;
    public static final int color_assist_btn_txt = com.gallafen.mall.R.color.color_assist_btn_txt;
    public static final int color_custom_tag_bg = com.gallafen.mall.R.color.color_custom_tag_bg;
    public static final int color_default_tag_bg = com.gallafen.mall.R.color.color_default_tag_bg;
    public static final int color_main_1 = com.gallafen.mall.R.color.color_main_1;
    public static final int color_main_2 = com.gallafen.mall.R.color.color_main_2;
    public static final int color_main_btn_txt = com.gallafen.mall.R.color.color_main_btn_txt;
    public static final int color_text_1 = com.gallafen.mall.R.color.color_text_1;
    public static final int color_text_3 = com.gallafen.mall.R.color.color_text_3;
    public static final int color_text_4 = com.gallafen.mall.R.color.color_text_4;

    private ResColors() {
    }
}
