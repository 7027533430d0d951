package com.gallafen.mall.goodsfilter.view;

/** Hands what the filter data learns to the page it was made for. */
public class FilterCallback {

    private final SpecialGameView view;

    public FilterCallback(SpecialGameView view) {
        this.view = view;
    }

    public void onFilterReady() {
        view.onFilterReady();
    }

    public void onError(int code, String devMsg, String uiMsg) {
        view.onError(code, devMsg, uiMsg);
    }
}
