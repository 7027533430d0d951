/*
 * Exposes a fixed set of layout resource ids from the generated R.layout as static ints on one
 * class that cannot be instantiated, so callers reach them through this class instead of R itself.
 * Each field reads the R.layout entry of the same name; there is no state and no call order.
 */
package com.gallafen.mall.res;

/** com.gallafen.mall.R.layout under the binary name R$layout that some files import. */
public final class R$layout {
    /**
     * Each field keeps the exact name of its R.layout source, so removing or renaming a layout
     * resource makes this class fail to compile rather than yield a stale id.
     */
    public static final int businessentrancelayout = com.gallafen.mall.R.layout.businessentrancelayout;
    public static final int item_option_input = com.gallafen.mall.R.layout.item_option_input;
    public static final int item_option_input_range = com.gallafen.mall.R.layout.item_option_input_range;
    public static final int item_option_multi_select = com.gallafen.mall.R.layout.item_option_multi_select;
    public static final int item_option_tag = com.gallafen.mall.R.layout.item_option_tag;
    public static final int item_share = com.gallafen.mall.R.layout.item_share;
    public static final int more_fragment_listitem = com.gallafen.mall.R.layout.more_fragment_listitem;
    public static final int notification_download = com.gallafen.mall.R.layout.notification_download;
    public static final int overflow_popupwindow_item = com.gallafen.mall.R.layout.overflow_popupwindow_item;
    public static final int recent_trade_list_item = com.gallafen.mall.R.layout.recent_trade_list_item;
    public static final int seller_game_list_item = com.gallafen.mall.R.layout.seller_game_list_item;
    public static final int user_external_listitem = com.gallafen.mall.R.layout.user_external_listitem;
    public static final int usercenter_shopmanger_item = com.gallafen.mall.R.layout.usercenter_shopmanger_item;
    public static final int usercenter_trademanger_item = com.gallafen.mall.R.layout.usercenter_trademanger_item;
    public static final int userinfo_listitem = com.gallafen.mall.R.layout.userinfo_listitem;
    public static final int username_drop_popupwindow_item = com.gallafen.mall.R.layout.username_drop_popupwindow_item;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private R$layout() {
    }
}
