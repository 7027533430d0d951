/*
 * Aliases of drawable resource ids, in ASCII order of name, each copied from R.drawable once when
 * the class loads. Every value is a plain int with no resource-type annotation, so the compiler
 * does not stop one from being passed where a color, dimension or view id is expected. Such a
 * mix-up shows only at run time, as a wrong image or a Resources.NotFoundException.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DrawableIds {
    /**
     * Use it with setImageResource, setBackgroundResource or ContextCompat.getDrawable; the int
     * itself is not an image.
     */
    public static final int app_pic_default = com.gallafen.mall.R.drawable.app_pic_default;
    public static final int bg_goods_list_discount = com.gallafen.mall.R.drawable.bg_goods_list_discount;
    public static final int bg_hot_option3_tag_selected = com.gallafen.mall.R.drawable.bg_hot_option3_tag_selected;
    public static final int bg_hot_option_tag_normal = com.gallafen.mall.R.drawable.bg_hot_option_tag_normal;
    public static final int bg_hot_search_tag = com.gallafen.mall.R.drawable.bg_hot_search_tag;
    public static final int bg_window_toast = com.gallafen.mall.R.drawable.bg_window_toast;
    public static final int common_image_placeholder = com.gallafen.mall.R.drawable.common_image_placeholder;
    public static final int goods_shop_enter = com.gallafen.mall.R.drawable.goods_shop_enter;
    public static final int head = com.gallafen.mall.R.drawable.head;
    public static final int head_icon_buyer = com.gallafen.mall.R.drawable.head_icon_buyer;
    public static final int head_icon_seller = com.gallafen.mall.R.drawable.head_icon_seller;
    /**
     * Ids are valid only for this app's own Resources; through another package's Resources they
     * name something else or nothing.
     */
    public static final int ic_back = com.gallafen.mall.R.drawable.ic_back;
    public static final int ic_icon_home = com.gallafen.mall.R.drawable.ic_icon_home;
    public static final int ic_icon_msg = com.gallafen.mall.R.drawable.ic_icon_msg;
    public static final int ic_icon_sell = com.gallafen.mall.R.drawable.ic_icon_sell;
    /**
     * Each name here is its own R field, spelling included, so it must match the drawable file's
     * name exactly.
     */
    public static final int ic_resourc_switch_p = com.gallafen.mall.R.drawable.ic_resourc_switch_p;
    public static final int ic_resource_switch_half = com.gallafen.mall.R.drawable.ic_resource_switch_half;
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    public static final int icon_live_state = com.gallafen.mall.R.drawable.icon_live_state;
    public static final int icon_menu_has_selected = com.gallafen.mall.R.drawable.icon_menu_has_selected;
    public static final int icon_menu_normal = com.gallafen.mall.R.drawable.icon_menu_normal;
    public static final int icon_menu_selected = com.gallafen.mall.R.drawable.icon_menu_selected;
    public static final int icon_switch_all = com.gallafen.mall.R.drawable.icon_switch_all;
    public static final int icon_switch_android = com.gallafen.mall.R.drawable.icon_switch_android;
    public static final int icon_switch_ios = com.gallafen.mall.R.drawable.icon_switch_ios;
    public static final int im_text_msg_bg = com.gallafen.mall.R.drawable.im_text_msg_bg;
    /**
     * Resource ids are generated at each build and can change, so an id must not be saved to disk
     * or sent to a server.
     */
    public static final int jiaoyimao = com.gallafen.mall.R.drawable.jiaoyimao;
    public static final int live_stream_icon_live_bottombar_pause = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_pause;
    public static final int live_stream_icon_live_bottombar_play = com.gallafen.mall.R.drawable.live_stream_icon_live_bottombar_play;
    public static final int live_stream_userhead_default = com.gallafen.mall.R.drawable.live_stream_userhead_default;
    public static final int pic_fail = com.gallafen.mall.R.drawable.pic_fail;
    /**
     * A selector drawable picks its image from the view's state, such as pressed or selected, when
     * it is set on a view.
     */
    public static final int selector_list = com.gallafen.mall.R.drawable.selector_list;
    public static final int selector_msg = com.gallafen.mall.R.drawable.selector_msg;
    public static final int set = com.gallafen.mall.R.drawable.set;
    public static final int share_selector = com.gallafen.mall.R.drawable.share_selector;
    public static final int storke_hot_option_tag_selected = com.gallafen.mall.R.drawable.storke_hot_option_tag_selected;
    public static final int title_buy = com.gallafen.mall.R.drawable.title_buy;
    /**
     * Removing or renaming the drawable breaks the build here, since the field reads R.drawable
     * directly.
     */
    public static final int title_center = com.gallafen.mall.R.drawable.title_center;
    public static final int title_home_selector = com.gallafen.mall.R.drawable.title_home_selector;
    public static final int title_msg_selector = com.gallafen.mall.R.drawable.title_msg_selector;
    public static final int title_sale = com.gallafen.mall.R.drawable.title_sale;
    public static final int user_bt_all_order = com.gallafen.mall.R.drawable.user_bt_all_order;
    public static final int user_bt_all_shop = com.gallafen.mall.R.drawable.user_bt_all_shop;
    public static final int user_bt_jiaoyi = com.gallafen.mall.R.drawable.user_bt_jiaoyi;
    /**
     * Loading the same id again returns a new Drawable, whose state can be changed without
     * touching other views.
     */
    public static final int user_bt_m_auction = com.gallafen.mall.R.drawable.user_bt_m_auction;
    public static final int user_bt_m_collect = com.gallafen.mall.R.drawable.user_bt_m_collect;
    public static final int user_bt_m_help = com.gallafen.mall.R.drawable.user_bt_m_help;
    public static final int user_bt_m_income = com.gallafen.mall.R.drawable.user_bt_m_income;
    public static final int user_bt_m_offer = com.gallafen.mall.R.drawable.user_bt_m_offer;
    public static final int user_bt_m_purchase = com.gallafen.mall.R.drawable.user_bt_m_purchase;
    public static final int user_bt_m_shop = com.gallafen.mall.R.drawable.user_bt_m_shop;
    public static final int user_bt_m_test = com.gallafen.mall.R.drawable.user_bt_m_test;
    public static final int user_bt_m_ticket = com.gallafen.mall.R.drawable.user_bt_m_ticket;
    public static final int user_bt_new = com.gallafen.mall.R.drawable.user_bt_new;
    public static final int user_bt_receipt = com.gallafen.mall.R.drawable.user_bt_receipt;
    /**
     * Kept next to user_bt_receipt by ASCII order of name, with which it shares no id.
     */
    public static final int user_bt_receipt_success = com.gallafen.mall.R.drawable.user_bt_receipt_success;
    public static final int user_bt_shangjia = com.gallafen.mall.R.drawable.user_bt_shangjia;
    public static final int user_bt_shenhe = com.gallafen.mall.R.drawable.user_bt_shenhe;
    public static final int user_bt_ship = com.gallafen.mall.R.drawable.user_bt_ship;
    public static final int user_bt_ship_appeal = com.gallafen.mall.R.drawable.user_bt_ship_appeal;
    public static final int user_bt_wait_pay = com.gallafen.mall.R.drawable.user_bt_wait_pay;
    public static final int user_icon_new = com.gallafen.mall.R.drawable.user_icon_new;
    /**
     * The last entry; new aliases stay in this ASCII order by name so duplicates are easy to spot.
     */
    public static final int user_pic_face_default = com.gallafen.mall.R.drawable.user_pic_face_default;

    private DrawableIds() {
    }
}
