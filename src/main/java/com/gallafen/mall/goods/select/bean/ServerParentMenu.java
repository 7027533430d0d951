/*
 * A top-level menu entry that holds a list of ServerMenu children as its data, read and replaced
 * through its getter and setter.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.List;

public class ServerParentMenu extends TopMenu {

    private List<ServerMenu> data;


    public List<ServerMenu> getData() {
        return data;
    }

    public void setData(List<ServerMenu> data) {
        this.data = data;
    }
}
