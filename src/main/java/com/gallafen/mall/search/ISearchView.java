package com.gallafen.mall.search;

import com.gallafen.mall.search.bean.ResultItem;

import java.util.List;

/**
 * SearchPresenterImpl calls these from EventBus handlers on the main thread.
 */
public interface ISearchView {

    void refreshResult(List<ResultItem> resultList, boolean append);

    void refreshAssocGameList(List<ResultItem> data);

    void showLoading();

    void showError();

    void showNoData();

    void showLetters(String letters);

}
