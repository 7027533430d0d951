/*
 * Provides six layout ids from R.layout, under unchanged names, through a class with only static
 * constants and a private constructor.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RLayout {
    /**
     * None of these names overlaps the layouts in R$layout, ResLayout, ResLayouts or
     * ResourceLayouts.
     */
    public static final int item_category3_menu = com.gallafen.mall.R.layout.item_category3_menu;
    public static final int item_category4_menu = com.gallafen.mall.R.layout.item_category4_menu;
    public static final int item_menu_tab = com.gallafen.mall.R.layout.item_menu_tab;
    public static final int item_menu_tab_option = com.gallafen.mall.R.layout.item_menu_tab_option;
    public static final int layout_goods_list_loading = com.gallafen.mall.R.layout.layout_goods_list_loading;
    public static final int layout_menu_category = com.gallafen.mall.R.layout.layout_menu_category;

    private RLayout() {
    }
}
