package com.gallafen.mall.goods.select.ui;

import com.gallafen.mall.common.ui.DropDownMenu;

/**
 * A view that DropDownMenu shows under one of its buttons; it reports its own expand events to the menu's
 * listener.
 */
public interface BaseMenuView {
    void setOnExtendListener(DropDownMenu.OnExtendListener listener);
}
