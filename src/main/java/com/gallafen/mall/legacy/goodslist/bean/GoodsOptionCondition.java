/*
 * Holds a filter option's name, values string and selection state as public fields with plain
 * accessors.
 */
package com.gallafen.mall.legacy.goodslist.bean;

public class GoodsOptionCondition {

    public String name;
    public String values;
    /**
     * Defaults to true; no setter exists, so only direct field writes change it.
     */
    public boolean enable = true;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
