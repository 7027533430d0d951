/*
 * Wraps the list of TopMenu entries for a successful menu data load; the constructor sets the list
 * and setMenus can replace it later.
 */
package com.gallafen.mall.goods.bean;

import com.gallafen.mall.goods.select.bean.TopMenu;

import java.util.List;

public class MenuDataSucMsg {

    private List<TopMenu> menus;

    public MenuDataSucMsg(List<TopMenu> menus) {
        this.menus = menus;
    }

    public List<TopMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<TopMenu> menus) {
        this.menus = menus;
    }


}
