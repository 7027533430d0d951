package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class WvResourceIds {
    public static final int wv_diablo_bg = com.gallafen.mall.R.color.wv_diablo_bg;
    public static final int wv_dialog_fragment_color_transparent = com.gallafen.mall.R.color.wv_dialog_fragment_color_transparent;

    private WvResourceIds() {
    }
}
