/*
 * A top-level menu entry that holds a list of SortMenu children as its data, read and replaced
 * through its getter and setter.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.List;

public class SortParentMenu  extends TopMenu{

    private List<SortMenu> data;


    public List<SortMenu> getData() {
        return data;
    }

    public void setData(List<SortMenu> data) {
        this.data = data;
    }

}
