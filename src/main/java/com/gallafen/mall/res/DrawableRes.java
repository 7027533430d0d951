/*
 * Gives drawable resources from the app's generated R class a second home as public static final
 * int fields, each named exactly like the R field it copies, so callers can read drawable ids from
 * this package. Each value comes from com.gallafen.mall.R.drawable, either at compile time when
 * the R field is a constant or when this class initializes. The class holds no state beyond those
 * ids. Field order does not matter because each field reads only R and never another field here.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DrawableRes {
    /**
     * The left-hand name is what callers write, and it can be chosen freely. The right-hand name
     * must match a drawable that R generates, character for character. If that drawable is removed
     * or renamed, this line stops compiling, which is where such a change first shows up.
     */
    public static final int account = com.gallafen.mall.R.drawable.account;
    public static final int banner_pic_default = com.gallafen.mall.R.drawable.banner_pic_default;
    public static final int bg_05b4ff_2dp_5percent = com.gallafen.mall.R.drawable.bg_05b4ff_2dp_5percent;
    public static final int bg_user_rec_normal = com.gallafen.mall.R.drawable.bg_user_rec_normal;
    public static final int bg_user_rec_select = com.gallafen.mall.R.drawable.bg_user_rec_select;
    public static final int edit_shape_bg = com.gallafen.mall.R.drawable.edit_shape_bg;
    /**
     * ic_back, icon_goods_list_default and img_default_3_4 also appear in Drawables, and
     * icon_goods_list_default appears in three other classes of this package. Every copy reads the
     * same R field, so the copies always hold equal ints and can be compared with ==.
     */
    public static final int ic_back = com.gallafen.mall.R.drawable.ic_back;
    public static final int icon_dxc_default_loadmore = com.gallafen.mall.R.drawable.icon_dxc_default_loadmore;
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    public static final int img_default_3_4 = com.gallafen.mall.R.drawable.img_default_3_4;
    public static final int img_default_4_3 = com.gallafen.mall.R.drawable.img_default_4_3;
    public static final int img_default_long_pic = com.gallafen.mall.R.drawable.img_default_long_pic;
    public static final int img_default_nomal_entrance = com.gallafen.mall.R.drawable.img_default_nomal_entrance;
    public static final int key = com.gallafen.mall.R.drawable.key;
    public static final int live_stream_bg_comment_send = com.gallafen.mall.R.drawable.live_stream_bg_comment_send;
    /**
     * live_stream_bg_goods_defalut_img and live_stream_userhead_default also exist in DrawableRes2
     * with the same value. Before deleting either copy, move that class's callers to the other
     * one.
     */
    public static final int live_stream_bg_goods_defalut_img = com.gallafen.mall.R.drawable.live_stream_bg_goods_defalut_img;
    public static final int live_stream_common_btn_disable = com.gallafen.mall.R.drawable.live_stream_common_btn_disable;
    public static final int live_stream_ic_ng_icon_im_colour = com.gallafen.mall.R.drawable.live_stream_ic_ng_icon_im_colour;
    public static final int live_stream_ic_ng_icon_im_colour_select = com.gallafen.mall.R.drawable.live_stream_ic_ng_icon_im_colour_select;
    public static final int live_stream_icon_live_follow = com.gallafen.mall.R.drawable.live_stream_icon_live_follow;
    public static final int live_stream_slice_btn_bg_shape = com.gallafen.mall.R.drawable.live_stream_slice_btn_bg_shape;
    public static final int live_stream_userhead_default = com.gallafen.mall.R.drawable.live_stream_userhead_default;
    public static final int login_erro = com.gallafen.mall.R.drawable.login_erro;
    public static final int shadu_icon_dengdai = com.gallafen.mall.R.drawable.shadu_icon_dengdai;
    public static final int shape_3dp_1a41d788 = com.gallafen.mall.R.drawable.shape_3dp_1a41d788;
    public static final int shape_3dp_fff0faff = com.gallafen.mall.R.drawable.shape_3dp_fff0faff;
    public static final int tab_red_point_bg = com.gallafen.mall.R.drawable.tab_red_point_bg;
    public static final int tab_seller_nor = com.gallafen.mall.R.drawable.tab_seller_nor;
    public static final int tab_seller_sel = com.gallafen.mall.R.drawable.tab_seller_sel;
    public static final int tabbar_icon_home = com.gallafen.mall.R.drawable.tabbar_icon_home;
    public static final int tabbar_icon_home_selected = com.gallafen.mall.R.drawable.tabbar_icon_home_selected;
    public static final int tabbar_icon_home_selected_top = com.gallafen.mall.R.drawable.tabbar_icon_home_selected_top;
    public static final int user_login_top = com.gallafen.mall.R.drawable.user_login_top;
    public static final int user_pic_face_default = com.gallafen.mall.R.drawable.user_pic_face_default;
    public static final int user_rec_normal = com.gallafen.mall.R.drawable.user_rec_normal;
    public static final int user_rec_select = com.gallafen.mall.R.drawable.user_rec_select;
    /**
     * welcom1 to welcom3 are three separate ids. Nothing in this class relates their values, so
     * none of them can be reached from another by adding to the int.
     */
    public static final int welcom1 = com.gallafen.mall.R.drawable.welcom1;
    public static final int welcom2 = com.gallafen.mall.R.drawable.welcom2;
    public static final int welcom3 = com.gallafen.mall.R.drawable.welcom3;

    /**
     * Together with final, the private constructor keeps the class from being created or extended.
     * It exists only to serve its static fields.
     */
    private DrawableRes() {
    }
}
