/*
 * Pairs a goods type's pId with its filter controls; data holds SelectSetControl objects whose
 * type string marks the subclass, and it stays null until set.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * The filter controls of one goods type (pId).
 */
public class FilterMenu {
    private int pId;
    private List<SelectSetControl> data;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public List<SelectSetControl> getData() {
        return data;
    }

    public void setData(List<SelectSetControl> data) {
        this.data = data;
    }
}
