/*
 * A top-level menu entry that holds a list of FilterMenu children as its data.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.List;

public class FilterParentMenu  extends TopMenu{

    List<FilterMenu>data;

    public List<FilterMenu> getData() {
        return data;
    }

    public void setData(List<FilterMenu> data) {
        this.data = data;
    }
}
