/*
 * Holds one sort option: a numeric id and category id, a display name, a sort number and type as
 * strings, and a selection flag, each a public field with a plain getter and setter.
 */
package com.gallafen.mall.legacy.goodslist.bean;

public class GoodsSortBean {

    public long id;
    public String name;
    public long categoryId;
    /**
     * Kept as a string, like sortType, so the value is passed on as given, with no parsing or
     * range check here.
     */
    public String sortNum;
    public String sortType;
    public boolean isSelected;

    public long getCategoryId() {
        return categoryId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getSortType() {
        return sortType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
