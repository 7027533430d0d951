package com.gallafen.mall.search;

import com.gallafen.mall.search.bean.Letters;

import java.util.List;

/**
 * Sits between ISearchView and ISearchManager. The netType and pId arguments are both passed to
 * the manager as its pId.
 */
public interface ISearchPresenter  {

    //根据 pId 获取字母数据
    Letters getLetters(int pId, boolean netable);


    void forceRefresh(int netType, String keyWord, String letter, int pageSize, boolean append);

    void getSearchResult(int netType, String keyWord, String letter, int pageSize, boolean append);

    void getFreshSearchResult(int netType, String keyWord, String letter, int pageSize, boolean append);

    void clearHistory();

    List<String> getAllHistory();

    void saveHistory(String keyWord);

    void getAssocGames(String keyword, int pId, int pageSize);

    // The forms the search screens call: SearchActivity (history, games matching what is typed) and
    // SearchFragment (search, refresh, next page, keyword history). The boolean is whether the
    // network is up; the manager checks it itself.

    default List<String> getHistory() {
        return getAllHistory();
    }

    default void searchAssocGames(String keyword, int pId, int pageSize) {
        getAssocGames(keyword, pId, pageSize);
    }

    default void search(int pId, String keyword, String letter, int pageSize, boolean netable) {
        getSearchResult(pId, keyword, letter, pageSize, false);
    }

    default void refresh(int pId, String keyword, String letter, int pageSize, boolean netable) {
        forceRefresh(pId, keyword, letter, pageSize, false);
    }

    default void loadMore(int pId, String keyword, String letter, int pageSize, boolean netable) {
        getSearchResult(pId, keyword, letter, pageSize, true);
    }

    default void saveKeyword(String keyword) {
        saveHistory(keyword);
    }
}
