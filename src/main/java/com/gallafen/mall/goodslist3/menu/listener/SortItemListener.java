package com.gallafen.mall.goodslist3.menu.listener;

import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean;

/** Told when a sort item of the sort menu is tapped. */
public interface SortItemListener {
    void onSortSelected(GoodsSortBean sort, Integer position);
}
