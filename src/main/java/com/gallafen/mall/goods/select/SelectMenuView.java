package com.gallafen.mall.goods.select;

/**
 * The screen a select-menu presenter tells when the menu data has come or could not be had.
 */
public interface SelectMenuView {

    void fetchDataSuc();

    void showFetchDataError(int errorCode, String message, String response);
}
