/*
 * Exposes a further set of drawable ids from com.gallafen.mall.R.drawable, each as a public static
 * final int named after the resource it copies. The class keeps no state of its own and has no
 * methods. Each field is read on its own, so callers can use any one of them without touching the
 * others.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DrawableRes2 {
    /**
     * Three names here also exist elsewhere in this package. icon_goods_list_default is in
     * DrawableRes, Drawables and GoodsDrawableRes, and the two selector_color_bg_category_left ids
     * are in Drawables. Since each copy reads the same R field, all of them carry the same int.
     */
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    public static final int icon_menu_has_selected = com.gallafen.mall.R.drawable.icon_menu_has_selected;
    public static final int icon_menu_normal = com.gallafen.mall.R.drawable.icon_menu_normal;
    public static final int icon_menu_selected = com.gallafen.mall.R.drawable.icon_menu_selected;
    public static final int live_stream_bg_goods_browse = com.gallafen.mall.R.drawable.live_stream_bg_goods_browse;
    public static final int live_stream_bg_goods_buy = com.gallafen.mall.R.drawable.live_stream_bg_goods_buy;
    /**
     * live_stream_bg_goods_defalut_img and live_stream_userhead_default duplicate fields of
     * DrawableRes. Before deleting either copy, move the callers of that class to the other one.
     */
    public static final int live_stream_bg_goods_defalut_img = com.gallafen.mall.R.drawable.live_stream_bg_goods_defalut_img;
    public static final int live_stream_bg_recharge_item = com.gallafen.mall.R.drawable.live_stream_bg_recharge_item;
    public static final int live_stream_bg_recharge_item_sel = com.gallafen.mall.R.drawable.live_stream_bg_recharge_item_sel;
    public static final int live_stream_icon_chat_level_more = com.gallafen.mall.R.drawable.live_stream_icon_chat_level_more;
    public static final int live_stream_icon_live_bottombar_mic = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_mic;
    public static final int live_stream_icon_live_bottombar_mic_ing = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_mic_ing;
    public static final int live_stream_icon_live_bottombar_nowords = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_nowords;
    public static final int live_stream_icon_live_bottombar_words = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_words;
    public static final int live_stream_icon_live_resend_btn = com.gallafen.mall.R.drawable.live_stream_icon_live_resend_btn;
    public static final int live_stream_icon_live_resend_click = com.gallafen.mall.R.drawable.live_stream_icon_live_resend_click;
    /**
     * These fields can serve as switch case labels only if they are compile-time constants. That
     * holds only when the R field they read is itself final and initialized with a constant;
     * otherwise compare them with if.
     */
    public static final int live_stream_sliding_seekbar_thumb = com.gallafen.mall.R.drawable.live_stream_sliding_seekbar_thumb;
    public static final int live_stream_sliding_seekbar_thumb_big = com.gallafen.mall.R.drawable.live_stream_sliding_seekbar_thumb_big;
    public static final int live_stream_sliding_seekbar_thumb_middle = com.gallafen.mall.R.drawable.live_stream_sliding_seekbar_thumb_middle;
    public static final int live_stream_top_msg_bg_game_atmosphere = com.gallafen.mall.R.drawable.live_stream_top_msg_bg_game_atmosphere;
    public static final int live_stream_top_msg_bg_new = com.gallafen.mall.R.drawable.live_stream_top_msg_bg_new;
    public static final int live_stream_userhead_default = com.gallafen.mall.R.drawable.live_stream_userhead_default;
    public static final int live_stream_video_status_dark_bg = com.gallafen.mall.R.drawable.live_stream_video_status_dark_bg;
    public static final int live_stream_video_status_light1_bg = com.gallafen.mall.R.drawable.live_stream_video_status_light1_bg;
    public static final int live_stream_video_status_light2_bg = com.gallafen.mall.R.drawable.live_stream_video_status_light2_bg;
    public static final int selector_color_bg_category_left = com.gallafen.mall.R.drawable.selector_color_bg_category_left;
    public static final int selector_color_bg_category_left_no_area = com.gallafen.mall.R.drawable.selector_color_bg_category_left_no_area;

    /**
     * Because the class is final and its only constructor is private, it cannot be instantiated or
     * subclassed.
     */
    private DrawableRes2() {
    }
}
