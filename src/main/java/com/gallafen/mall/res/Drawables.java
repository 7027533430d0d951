/*
 * Collects another group of drawable ids from com.gallafen.mall.R.drawable as public static final
 * int fields named after their resources, with no state or behaviour beyond those values.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Drawables {
    public static final int background_transparent = com.gallafen.mall.R.drawable.background_transparent;
    public static final int bg_goods_list_discount = com.gallafen.mall.R.drawable.bg_goods_list_discount;
    public static final int common_empty = com.gallafen.mall.R.drawable.common_empty;
    public static final int common_error = com.gallafen.mall.R.drawable.common_error;
    public static final int common_image_placeholder = com.gallafen.mall.R.drawable.common_image_placeholder;
    /**
     * ic_back, icon_goods_list_default and img_default_3_4 match the fields of the same name in
     * DrawableRes, and icon_switch_slide matches GoodsDrawableRes. Each copy reads one and the
     * same R field, so the copies stay equal whenever resources are regenerated and this package
     * is rebuilt.
     */
    public static final int ic_back = com.gallafen.mall.R.drawable.ic_back;
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    public static final int icon_live_state = com.gallafen.mall.R.drawable.icon_live_state;
    public static final int icon_success_hint = com.gallafen.mall.R.drawable.icon_success_hint;
    public static final int icon_switch_slide = com.gallafen.mall.R.drawable.icon_switch_slide;
    public static final int img_default_3_4 = com.gallafen.mall.R.drawable.img_default_3_4;
    public static final int img_default_banner = com.gallafen.mall.R.drawable.img_default_banner;
    public static final int img_default_nomal_entrance_round = com.gallafen.mall.R.drawable.img_default_nomal_entrance_round;
    public static final int selector_color_bg_category_left = com.gallafen.mall.R.drawable.selector_color_bg_category_left;
    public static final int selector_color_bg_category_left_no_area = com.gallafen.mall.R.drawable.selector_color_bg_category_left_no_area;
    /**
     * The uik_ ids are independent constants. Their order in this file says nothing about the
     * order of their values.
     */
    public static final int uik_action_message_dot_bg = com.gallafen.mall.R.drawable.uik_action_message_dot_bg;
    public static final int uik_action_message_more_bg = com.gallafen.mall.R.drawable.uik_action_message_more_bg;
    public static final int uik_progress_drawable = com.gallafen.mall.R.drawable.uik_progress_drawable;
    public static final int uik_progress_light = com.gallafen.mall.R.drawable.uik_progress_light;

    /**
     * The constructor is private, so the class cannot be instantiated, and final means it cannot
     * be subclassed either.
     */
    private Drawables() {
    }
}
