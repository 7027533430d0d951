/*
 * Re-exports layout resource ids from com.gallafen.mall.R.layout as public static final int fields
 * named after the layouts themselves. Each field reads exactly one R field, and no field reads
 * another field of this class, so fields can be added or removed one at a time. The class has no
 * methods and cannot be instantiated.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LayoutRes {
    /**
     * Removing a layout file makes R lose its field, so the matching line here stops compiling.
     * Deleting the field here first instead turns each remaining use of it into its own compile
     * error.
     */
    public static final int account_safety_activity = com.gallafen.mall.R.layout.account_safety_activity;
    public static final int activity_change_bind_verify = com.gallafen.mall.R.layout.activity_change_bind_verify;
    public static final int activity_home_layout = com.gallafen.mall.R.layout.activity_home_layout;
    public static final int activity_home_splash_layout = com.gallafen.mall.R.layout.activity_home_splash_layout;
    public static final int activity_login = com.gallafen.mall.R.layout.activity_login;
    public static final int activity_phone_login = com.gallafen.mall.R.layout.activity_phone_login;
    public static final int activity_setting = com.gallafen.mall.R.layout.activity_setting;
    public static final int activity_uc_login = com.gallafen.mall.R.layout.activity_uc_login;
    public static final int activity_user_external = com.gallafen.mall.R.layout.activity_user_external;
    public static final int activity_user_info_detail = com.gallafen.mall.R.layout.activity_user_info_detail;
    public static final int activity_user_login = com.gallafen.mall.R.layout.activity_user_login;
    public static final int activity_user_rec = com.gallafen.mall.R.layout.activity_user_rec;
    public static final int activity_usercenter_setting = com.gallafen.mall.R.layout.activity_usercenter_setting;
    public static final int activity_userinfo = com.gallafen.mall.R.layout.activity_userinfo;
    public static final int buyer_fragment = com.gallafen.mall.R.layout.buyer_fragment;
    public static final int change_bind_verify_fragment = com.gallafen.mall.R.layout.change_bind_verify_fragment;
    public static final int code_scan_fragment = com.gallafen.mall.R.layout.code_scan_fragment;
    public static final int custom_webview = com.gallafen.mall.R.layout.custom_webview;
    /**
     * fragment_sg_search_result is also declared in Layouts and reads the same R field. The two
     * names therefore give one int and refer to the same layout.
     */
    public static final int fragment_sg_search_result = com.gallafen.mall.R.layout.fragment_sg_search_result;
    /**
     * The home_page_ fields are independent ids, and their alphabetical order here carries no
     * meaning. Nothing in this class ties their values together, so none should be derived from
     * another by arithmetic.
     */
    public static final int home_page_hot_entrance_item_view = com.gallafen.mall.R.layout.home_page_hot_entrance_item_view;
    public static final int home_page_item_advertising = com.gallafen.mall.R.layout.home_page_item_advertising;
    public static final int home_page_item_announcement = com.gallafen.mall.R.layout.home_page_item_announcement;
    public static final int home_page_item_banner = com.gallafen.mall.R.layout.home_page_item_banner;
    public static final int home_page_item_entrance_big = com.gallafen.mall.R.layout.home_page_item_entrance_big;
    public static final int home_page_item_entrance_small = com.gallafen.mall.R.layout.home_page_item_entrance_small;
    public static final int home_page_item_hot_game_entrance = com.gallafen.mall.R.layout.home_page_item_hot_game_entrance;
    public static final int home_page_item_pic_four = com.gallafen.mall.R.layout.home_page_item_pic_four;
    public static final int home_page_item_pic_two = com.gallafen.mall.R.layout.home_page_item_pic_two;
    public static final int home_page_item_product = com.gallafen.mall.R.layout.home_page_item_product;
    public static final int home_page_item_view_pager = com.gallafen.mall.R.layout.home_page_item_view_pager;
    public static final int home_page_item_view_pager_title = com.gallafen.mall.R.layout.home_page_item_view_pager_title;
    public static final int indicator_tab_view = com.gallafen.mall.R.layout.indicator_tab_view;
    public static final int item_search_bar_menu = com.gallafen.mall.R.layout.item_search_bar_menu;
    public static final int user_rec_item = com.gallafen.mall.R.layout.user_rec_item;
    public static final int username_drop_popupwindow_item = com.gallafen.mall.R.layout.username_drop_popupwindow_item;
    /**
     * view_activity_entrance and its one-view and two-view variants are three distinct layouts
     * with three distinct ids.
     */
    public static final int view_activity_entrance = com.gallafen.mall.R.layout.view_activity_entrance;
    public static final int view_activity_entrance_one_view = com.gallafen.mall.R.layout.view_activity_entrance_one_view;
    public static final int view_activity_entrance_two_view = com.gallafen.mall.R.layout.view_activity_entrance_two_view;

    /**
     * Being final with only a private constructor, the class is never instantiated or subclassed.
     */
    private LayoutRes() {
    }
}
