package com.gallafen.mall.goods.select.bean;

/**
 * A text field of the filter menu: the user's text is its value.
 */
public class Input extends SelectSetControl {
    private String placeholder;
    private String value;

    public Input() {
        setType("input");
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void clear() {
        value = null;
    }
}
