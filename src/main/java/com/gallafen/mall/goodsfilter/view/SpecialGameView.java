package com.gallafen.mall.goodsfilter.view;

/** The game zone page as its filter data sees it. */
public interface SpecialGameView {

    /** The menus of the game are there: the page shows its menu bar and applies its choices. */
    void onFilterReady();

    void onError(int code, String devMsg, String uiMsg);
}
