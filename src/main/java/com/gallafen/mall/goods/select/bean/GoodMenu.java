package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * A goods type (pId) of the game and its categories.
 */
public class GoodMenu {

    /** One category of the goods type. */
    public static class Child {
        private long categoryId;
        private String name;

        public long getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }

    private int pId;
    private String name;
    private List<Child> data;

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public List<Child> getData() {
        return data;
    }
}
