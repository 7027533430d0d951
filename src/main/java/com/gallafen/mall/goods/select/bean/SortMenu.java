package com.gallafen.mall.goods.select.bean;

/**
 * The sort menu; each of its orders is a Sort.
 */
public class SortMenu {

    /** The orders of this menu. */
    private java.util.List<Sort> data;

    public java.util.List<Sort> getData() {
        return data;
    }


    /** One sort order: its name, the value the goods search is sorted by, its direction (null: none) and whether it is the one in use. */
    public static class Sort {
        private String name;
        private int value;
        private Boolean asc;
        private boolean isActive;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public Boolean getAsc() {
            return asc;
        }

        public void setAsc(Boolean asc) {
            this.asc = asc;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }
    }
}
