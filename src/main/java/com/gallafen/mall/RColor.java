package com.gallafen.mall;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RColor {
    public static final int drop_down_has_selected = com.gallafen.mall.R.color.drop_down_has_selected;
    public static final int drop_down_selected = com.gallafen.mall.R.color.drop_down_selected;
    public static final int drop_down_unselected = com.gallafen.mall.R.color.drop_down_unselected;

    private RColor() {
    }
}
