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


    // The forms the search screens answer in (SearchActivity: on*; SearchFragment: showResult,
    // showSuggestions, refreshLettersIfEmpty). Each screen maps the presenter's calls above onto them.

    default void refreshLettersIfEmpty() {
    }

    default void showResult(List<ResultItem> itemList, boolean hasNextPage) {
    }

    default void showSuggestions(List<ResultItem> itemList) {
    }

    default void onSearchResult(List<ResultItem> resultList, boolean append) {
    }

    default void onAssocResult(List<ResultItem> data) {
    }

    default void onSearchStart() {
    }

    default void onAssocFailed() {
    }

    default void onSearchFailed() {
    }

    default void onSearchError(String message) {
    }
}
