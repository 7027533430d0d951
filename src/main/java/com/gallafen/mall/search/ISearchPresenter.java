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
}
