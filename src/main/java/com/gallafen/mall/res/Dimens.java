/*
 * Dimension resource id aliases, in ASCII order of name, copied from R when the class loads.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Dimens {
    /**
     * The int is an id, not a size: getDimensionPixelSize turns it into pixels for the current
     * screen density.
     */
    public static final int badge_corner_radius = com.gallafen.mall.R.dimen.badge_corner_radius;
    public static final int uik_progress_light_height = com.gallafen.mall.R.dimen.uik_progress_light_height;
    public static final int uik_progress_light_width = com.gallafen.mall.R.dimen.uik_progress_light_width;
    /**
     * Each width and height pair is a separate resource, so the two sizes are read and scaled on
     * their own.
     */
    public static final int uik_public_menu_message_dot_height = com.gallafen.mall.R.dimen.uik_public_menu_message_dot_height;
    public static final int uik_public_menu_message_dot_width = com.gallafen.mall.R.dimen.uik_public_menu_message_dot_width;
    public static final int uik_public_menu_message_margin_left = com.gallafen.mall.R.dimen.uik_public_menu_message_margin_left;
    public static final int uik_public_menu_message_one_height = com.gallafen.mall.R.dimen.uik_public_menu_message_one_height;
    public static final int uik_public_menu_message_one_width = com.gallafen.mall.R.dimen.uik_public_menu_message_one_width;
    public static final int uik_public_menu_message_text_margin_left = com.gallafen.mall.R.dimen.uik_public_menu_message_text_margin_left;
    public static final int uik_public_menu_message_text_width = com.gallafen.mall.R.dimen.uik_public_menu_message_text_width;
    public static final int uik_public_menu_message_two_width = com.gallafen.mall.R.dimen.uik_public_menu_message_two_width;

    private Dimens() {
    }
}
