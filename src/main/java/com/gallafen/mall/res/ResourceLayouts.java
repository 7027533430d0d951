package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResourceLayouts {
    public static final int item_simple_select = com.gallafen.mall.R.layout.item_simple_select;
    public static final int v3_guide_dialog = com.gallafen.mall.R.layout.v3_guide_dialog;

    private ResourceLayouts() {
    }
}
