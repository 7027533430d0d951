package com.gallafen.mall.goodslist.ui.menu;

/**
 * The option menu's selected query values by option id: the option item holders read and edit
 * them through their listener (GoodsOptionFragment).
 */
public interface QueryStore {
    String getQuery(String id);

    void addQuery(String id, String query);

    void removeQuery(String id);
}
