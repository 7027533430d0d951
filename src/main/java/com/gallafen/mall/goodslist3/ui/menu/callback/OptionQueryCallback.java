package com.gallafen.mall.goodslist3.ui.menu.callback;

import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;

/**
 * The working filter conditions of the option menu, by group key: the option item views read and
 * edit them through their listener (the option fragment or the price option view).
 */
public interface OptionQueryCallback {
    void addQuery(String groupKey, SearchConditionDTO condition);

    void removeQuery(String groupKey);

    SearchConditionDTO getQuery(String groupKey);
}
