package com.gallafen.mall.imnative.bean;

/**
 * One entry of the menu a chat message shows on a long press (e.g. "copy").
 */
public class PopupItemForBottomMenu {
    private String menuTitle;

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
