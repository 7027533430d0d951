/*
 * Gathers view ids from com.gallafen.mall.R.id as public static final int fields, each named after
 * its id. Values come straight from R with no mapping, so Ids.text and R.id.text are the same int.
 * If the layout being searched lacks a given id, a lookup by that id finds nothing; this class
 * does not check for that.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Ids {
    /**
     * The left-hand name is free to choose, but the right-hand one must name an id that R
     * generates. Adding a field for an id that no resource declares fails to compile.
     */
    public static final int btn_authorization = com.gallafen.mall.R.id.btn_authorization;
    public static final int cb_open_overlay = com.gallafen.mall.R.id.cb_open_overlay;
    public static final int clearInput = com.gallafen.mall.R.id.clearInput;
    public static final int close = com.gallafen.mall.R.id.close;
    public static final int deviceInfo = com.gallafen.mall.R.id.deviceInfo;
    /**
     * discount through tag_group, and tv_favorite through tv_title further down, repeat fields of
     * GoodsIdRes. tv_desc, item_title, tv_price and tv_title also appear in R$id. Every copy holds
     * the same int for a given name.
     */
    public static final int discount = com.gallafen.mall.R.id.discount;
    public static final int empty_view = com.gallafen.mall.R.id.empty_view;
    public static final int error_view = com.gallafen.mall.R.id.error_view;
    public static final int et_navigation = com.gallafen.mall.R.id.et_navigation;
    public static final int evnChange = com.gallafen.mall.R.id.evnChange;
    public static final int flContainer = com.gallafen.mall.R.id.flContainer;
    public static final int fragment_container = com.gallafen.mall.R.id.fragment_container;
    public static final int icon_back = com.gallafen.mall.R.id.icon_back;
    public static final int icon_delete = com.gallafen.mall.R.id.icon_delete;
    /**
     * An id name maps to one int across all layouts. So each of these ieu_ ids matches a view with
     * that name in whichever layout is inflated.
     */
    public static final int ieu_content = com.gallafen.mall.R.id.ieu_content;
    public static final int ieu_lottie_view = com.gallafen.mall.R.id.ieu_lottie_view;
    public static final int ieu_message = com.gallafen.mall.R.id.ieu_message;
    public static final int ieu_negative_button = com.gallafen.mall.R.id.ieu_negative_button;
    public static final int ieu_positive_button = com.gallafen.mall.R.id.ieu_positive_button;
    public static final int ieu_split_line = com.gallafen.mall.R.id.ieu_split_line;
    public static final int ieu_title = com.gallafen.mall.R.id.ieu_title;
    public static final int image_goods = com.gallafen.mall.R.id.image_goods;
    public static final int img = com.gallafen.mall.R.id.img;
    public static final int itIcon = com.gallafen.mall.R.id.itIcon;
    public static final int itText = com.gallafen.mall.R.id.itText;
    public static final int item_icon = com.gallafen.mall.R.id.item_icon;
    public static final int item_title = com.gallafen.mall.R.id.item_title;
    public static final int layout_title = com.gallafen.mall.R.id.layout_title;
    public static final int paddingTop = com.gallafen.mall.R.id.paddingTop;
    public static final int parent = com.gallafen.mall.R.id.parent;
    public static final int pic_count = com.gallafen.mall.R.id.pic_count;
    public static final int progressbar = com.gallafen.mall.R.id.progressbar;
    public static final int redDotNum = com.gallafen.mall.R.id.redDotNum;
    public static final int redDotText = com.gallafen.mall.R.id.redDotText;
    public static final int scan = com.gallafen.mall.R.id.scan;
    public static final int searchBar = com.gallafen.mall.R.id.searchBar;
    public static final int search_button = com.gallafen.mall.R.id.search_button;
    public static final int search_icon = com.gallafen.mall.R.id.search_icon;
    public static final int searchbar_input = com.gallafen.mall.R.id.searchbar_input;
    public static final int space_status_bar_height = com.gallafen.mall.R.id.space_status_bar_height;
    /**
     * Ids are plain ints with no type of their own. Nothing in this class stops one of them being
     * passed where a layout or drawable id is expected, and such a mistake shows only when the
     * lookup runs.
     */
    public static final int spinner = com.gallafen.mall.R.id.spinner;
    public static final int tag_group = com.gallafen.mall.R.id.tag_group;
    public static final int taolive_intercat_recycler = com.gallafen.mall.R.id.taolive_intercat_recycler;
    public static final int text = com.gallafen.mall.R.id.text;
    public static final int toolBar = com.gallafen.mall.R.id.toolBar;
    public static final int tvMsg = com.gallafen.mall.R.id.tvMsg;
    public static final int tv_close = com.gallafen.mall.R.id.tv_close;
    public static final int tv_desc = com.gallafen.mall.R.id.tv_desc;
    public static final int tv_favorite = com.gallafen.mall.R.id.tv_favorite;
    public static final int tv_hint1 = com.gallafen.mall.R.id.tv_hint1;
    public static final int tv_hint2 = com.gallafen.mall.R.id.tv_hint2;
    public static final int tv_price = com.gallafen.mall.R.id.tv_price;
    public static final int tv_refused = com.gallafen.mall.R.id.tv_refused;
    public static final int tv_title = com.gallafen.mall.R.id.tv_title;
    /**
     * The four uik_public_menu_item ids are independent constants. Their order in this file says
     * nothing about the order of their values.
     */
    public static final int uik_public_menu_item_icon = com.gallafen.mall.R.id.uik_public_menu_item_icon;
    public static final int uik_public_menu_item_image = com.gallafen.mall.R.id.uik_public_menu_item_image;
    public static final int uik_public_menu_item_message = com.gallafen.mall.R.id.uik_public_menu_item_message;
    public static final int uik_public_menu_item_title = com.gallafen.mall.R.id.uik_public_menu_item_title;
    public static final int view_bottom_shadow = com.gallafen.mall.R.id.view_bottom_shadow;
    public static final int view_pager = com.gallafen.mall.R.id.view_pager;
    public static final int zoom_image_view = com.gallafen.mall.R.id.zoom_image_view;

    /**
     * The private constructor, together with final, means the class is never instantiated or
     * extended.
     */
    private Ids() {
    }
}
