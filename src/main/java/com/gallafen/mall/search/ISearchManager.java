/*
 * Search back end for the presenter: letter tabs, result pages from cache or server, suggestions
 * while typing, and keyword history. Results arrive later as EventBus posts, not as return values,
 * except letters that getLetters finds in the cache.
 */
package com.gallafen.mall.search;

import com.gallafen.mall.search.bean.Letters;

import java.util.List;

public interface ISearchManager {

    //根据 pId 获取字母数据
    Letters getLetters(int pId,boolean netAble);

    void clearCurrentCache();

    void clearHistory();

    //根据关键字和 pId 从服务器刷新
    void fetchResultFromServer(int pId, String keyWord, String letter, int pageSize, boolean append);

    List<String> getAllHistory();

    void saveHistory(String keyWord);

    //联想
    void fetchAssocGameListForServer(String keyword, int pId, int pageSize);


    //从缓存取数据
    void getResultList(int pId, String keyWord, String letter, int pageSize, boolean append);
}
