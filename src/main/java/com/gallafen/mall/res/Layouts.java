/*
 * Holds a second set of layout ids from com.gallafen.mall.R.layout, one public static final int
 * per layout under the same name, with no state or logic of its own.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Layouts {
    /**
     * Each initializer names the R field directly. So a layout renamed in resources shows up as a
     * compile error on its line here, rather than as a wrong id at run time.
     */
    public static final int activity_matisse_browse_pics = com.gallafen.mall.R.layout.activity_matisse_browse_pics;
    public static final int activity_nativechat = com.gallafen.mall.R.layout.activity_nativechat;
    public static final int common_game_search_bar = com.gallafen.mall.R.layout.common_game_search_bar;
    public static final int common_live_pagination_fragment = com.gallafen.mall.R.layout.common_live_pagination_fragment;
    public static final int common_skeleton_loading = com.gallafen.mall.R.layout.common_skeleton_loading;
    public static final int developer_main = com.gallafen.mall.R.layout.developer_main;
    public static final int float_capture_view = com.gallafen.mall.R.layout.float_capture_view;
    public static final int fragment_live_search = com.gallafen.mall.R.layout.fragment_live_search;
    public static final int fragment_option_menu = com.gallafen.mall.R.layout.fragment_option_menu;
    public static final int fragment_report_detail = com.gallafen.mall.R.layout.fragment_report_detail;
    /**
     * Same value as LayoutRes.fragment_sg_search_result, since both read the one R field. Either
     * name can be used, and the two stay in step.
     */
    public static final int fragment_sg_search_result = com.gallafen.mall.R.layout.fragment_sg_search_result;
    public static final int home_page_entrance_big_item_view = com.gallafen.mall.R.layout.home_page_entrance_big_item_view;
    /**
     * The ieu_ layouts here and the ieu_ ids in Ids come from different R classes, R.layout and
     * R.id. A layout id here and a view id there are unrelated ints, even when their names look
     * alike.
     */
    public static final int ieu_alter_dialog = com.gallafen.mall.R.layout.ieu_alter_dialog;
    public static final int ieu_custome_loading = com.gallafen.mall.R.layout.ieu_custome_loading;
    public static final int ieu_rnrp_layout_webview_error = com.gallafen.mall.R.layout.ieu_rnrp_layout_webview_error;
    public static final int item_goods_tag = com.gallafen.mall.R.layout.item_goods_tag;
    public static final int item_option_multi_select_expand = com.gallafen.mall.R.layout.item_option_multi_select_expand;
    public static final int item_option_single_select = com.gallafen.mall.R.layout.item_option_single_select;
    public static final int item_option_tag = com.gallafen.mall.R.layout.item_option_tag;
    public static final int item_server = com.gallafen.mall.R.layout.item_server;
    public static final int item_server_menu_center = com.gallafen.mall.R.layout.item_server_menu_center;
    public static final int item_server_menu_left = com.gallafen.mall.R.layout.item_server_menu_left;
    public static final int layout_menu_server = com.gallafen.mall.R.layout.layout_menu_server;
    public static final int layout_server_more_hint = com.gallafen.mall.R.layout.layout_server_more_hint;
    public static final int live_stream_layout_guide_tips = com.gallafen.mall.R.layout.live_stream_layout_guide_tips;
    public static final int privacy_dialog_user = com.gallafen.mall.R.layout.privacy_dialog_user;
    public static final int taolive_interact_panel_layout = com.gallafen.mall.R.layout.taolive_interact_panel_layout;
    public static final int uik_public_menu_item_new = com.gallafen.mall.R.layout.uik_public_menu_item_new;
    public static final int uik_zoom_page_item = com.gallafen.mall.R.layout.uik_zoom_page_item;
    /**
     * These fields work as switch case labels only if the R.layout fields they read are
     * compile-time constants; otherwise compare them with if.
     */
    public static final int ultron_loading = com.gallafen.mall.R.layout.ultron_loading;
    public static final int view_icon_text = com.gallafen.mall.R.layout.view_icon_text;

    /**
     * With a private constructor and a final class, Layouts can be neither instantiated nor
     * extended.
     */
    private Layouts() {
    }
}
