package com.gallafen.mall.goods.select.bean;

/**
 * One entry of the menu JSON's "data" array: its title and the key that tells which menu it is
 * (category, server, filter, sort). The *ParentMenu classes add the entry's own "data".
 */
public class TopMenu {
    private String name;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
