package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * Top menu whose child entries are GoodMenu items (the goods types) in data.
 */
public class GoodParentMenu extends TopMenu {
    private List<GoodMenu> data;

    public List<GoodMenu> getData() {
        return data;
    }
}
