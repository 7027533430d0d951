/*
 * Provides twelve drawable ids from R.drawable as static ints behind a private constructor; each
 * one mirrors the R.drawable field of the same name and carries no other logic.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResDrawables {
    public static final int background_transparent = com.gallafen.mall.R.drawable.background_transparent;
    /**
     * Names such as bg_1e2133_left_round are kept exactly as in R, since each field has to match
     * its resource name to compile.
     */
    public static final int bg_1e2133_left_round = com.gallafen.mall.R.drawable.bg_1e2133_left_round;
    public static final int bg_main_btn_dis = com.gallafen.mall.R.drawable.bg_main_btn_dis;
    public static final int common_image_placeholder = com.gallafen.mall.R.drawable.common_image_placeholder;
    public static final int icon_goods_list_default = com.gallafen.mall.R.drawable.icon_goods_list_default;
    /**
     * The fail and success variants are distinct ids; nothing here maps an outcome to a drawable,
     * so the caller picks the field.
     */
    public static final int im_card_title_fail = com.gallafen.mall.R.drawable.im_card_title_fail;
    public static final int im_card_title_success = com.gallafen.mall.R.drawable.im_card_title_success;
    public static final int img_default_3_4 = com.gallafen.mall.R.drawable.img_default_3_4;
    public static final int img_default_banner = com.gallafen.mall.R.drawable.img_default_banner;
    public static final int img_default_nomal_entrance_round = com.gallafen.mall.R.drawable.img_default_nomal_entrance_round;
    public static final int img_player_moren = com.gallafen.mall.R.drawable.img_player_moren;
    public static final int uikit_icon_warning = com.gallafen.mall.R.drawable.uikit_icon_warning;

    private ResDrawables() {
    }
}
