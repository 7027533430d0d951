/*
 * Mirrors view ids from com.gallafen.mall.R.id as public static final int fields under their own
 * names. The class's dollar-sign name is legal Java, and the class is separate from the nested
 * R.id because it lives in another package. Importing it lets a file write R$id.x and get the same
 * int as R.id.x.
 */
package com.gallafen.mall.res;

/** com.gallafen.mall.R.id under the binary name R$id that some files import. */
public final class R$id {
    /**
     * Each field reads exactly one R field with the same name. Adding an id here therefore needs
     * that id declared in some layout or values file first, or the line will not compile.
     */
    public static final int editText = com.gallafen.mall.R.id.editText;
    public static final int edt1 = com.gallafen.mall.R.id.edt1;
    public static final int edt2 = com.gallafen.mall.R.id.edt2;
    public static final int im_icon = com.gallafen.mall.R.id.im_icon;
    public static final int indicator_tab_img = com.gallafen.mall.R.id.indicator_tab_img;
    public static final int indicator_tab_tv = com.gallafen.mall.R.id.indicator_tab_tv;
    public static final int item_line_bottom = com.gallafen.mall.R.id.item_line_bottom;
    public static final int item_line_left = com.gallafen.mall.R.id.item_line_left;
    public static final int item_line_right = com.gallafen.mall.R.id.item_line_right;
    public static final int item_line_top = com.gallafen.mall.R.id.item_line_top;
    public static final int item_link_view = com.gallafen.mall.R.id.item_link_view;
    public static final int item_new_notice = com.gallafen.mall.R.id.item_new_notice;
    public static final int item_notice = com.gallafen.mall.R.id.item_notice;
    public static final int item_red_notice = com.gallafen.mall.R.id.item_red_notice;
    /**
     * item_title, tv_desc, tv_price and tv_title also exist in Ids, and item_title, tv_price and
     * tv_title also exist in GoodsIdRes. An id name maps to one int, so all copies are equal.
     */
    public static final int item_title = com.gallafen.mall.R.id.item_title;
    public static final int item_value = com.gallafen.mall.R.id.item_value;
    public static final int iv_item_right = com.gallafen.mall.R.id.iv_item_right;
    public static final int iv_logo = com.gallafen.mall.R.id.iv_logo;
    public static final int iv_msgcount = com.gallafen.mall.R.id.iv_msgcount;
    public static final int noti_pd = com.gallafen.mall.R.id.noti_pd;
    public static final int noti_tv = com.gallafen.mall.R.id.noti_tv;
    public static final int notice_icon = com.gallafen.mall.R.id.notice_icon;
    public static final int notice_red = com.gallafen.mall.R.id.notice_red;
    public static final int notice_text = com.gallafen.mall.R.id.notice_text;
    public static final int notice_white_bg = com.gallafen.mall.R.id.notice_white_bg;
    public static final int overflow_menu_item_icon = com.gallafen.mall.R.id.overflow_menu_item_icon;
    public static final int overflow_menu_item_red_point = com.gallafen.mall.R.id.overflow_menu_item_red_point;
    public static final int overflow_menu_item_title = com.gallafen.mall.R.id.overflow_menu_item_title;
    public static final int recyclerView_tag = com.gallafen.mall.R.id.recyclerView_tag;
    public static final int textView = com.gallafen.mall.R.id.textView;
    public static final int tv_desc = com.gallafen.mall.R.id.tv_desc;
    public static final int tv_item_desc = com.gallafen.mall.R.id.tv_item_desc;
    public static final int tv_item_name = com.gallafen.mall.R.id.tv_item_name;
    public static final int tv_name = com.gallafen.mall.R.id.tv_name;
    public static final int tv_period = com.gallafen.mall.R.id.tv_period;
    public static final int tv_price = com.gallafen.mall.R.id.tv_price;
    public static final int tv_title = com.gallafen.mall.R.id.tv_title;
    /**
     * The two username_dropwindow ids have distinct names and so get distinct ints, which means
     * they can be told apart with ==.
     */
    public static final int username_dropwindow_account = com.gallafen.mall.R.id.username_dropwindow_account;
    public static final int username_dropwindow_delete = com.gallafen.mall.R.id.username_dropwindow_delete;

    /**
     * The class is final and its only constructor is private, so it cannot be instantiated or
     * subclassed.
     */
    private R$id() {
    }
}
