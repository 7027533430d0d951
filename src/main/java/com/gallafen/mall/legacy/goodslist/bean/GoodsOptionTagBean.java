/*
 * Holds a tag's display text and whether it is selected, as public fields reached directly or
 * through plain accessors.
 */
package com.gallafen.mall.legacy.goodslist.bean;

public class GoodsOptionTagBean {
    public boolean isSelected;
    public String text;

    /**
     * Leaves text null and selection false.
     */
    public GoodsOptionTagBean() {
    }

    public GoodsOptionTagBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }
}
