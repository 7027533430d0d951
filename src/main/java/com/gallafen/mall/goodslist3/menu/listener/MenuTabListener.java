package com.gallafen.mall.goodslist3.menu.listener;

/** Told the index of the drop menu tab (server, sort, price, filter) that was tapped. */
public interface MenuTabListener {
    void onTabClick(int index);
}
