package com.gallafen.mall.goods.select.bean;

/**
 * One control of the filter menu; its type ("input", "checkbox", "rangeWithSelect",
 * "inputWithSelect", "select") tells which subclass Gson filled and how the menu draws it.
 */
public class SelectSetControl {

    /** One choice of a control; the menu marks the picked ones checked. */
    public static class Option {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** Drops what the user chose; a control of an unknown type holds no choice. */
    public void clear() {
    }
}
