/*
 * Cache callback for one page of search results. It ignores the cached JSON and asks the owner to
 * fetch that page from the server.
 */
package com.gallafen.mall.search;

import com.gallafen.mall.common.cache.ICacheCallback;

class ResultCacheCallback implements ICacheCallback<String> {
    final SearchManagerImpl owner;

    final boolean netAble;
    final int pId;
    final String keyword;
    final String letter;
    final int searchType;

    ResultCacheCallback(SearchManagerImpl owner, boolean netAble, int pId, String keyword, String letter, int searchType) {
        this.owner = owner;
        this.netAble = netAble;
        this.pId = pId;
        this.keyword = keyword;
        this.letter = letter;
        this.searchType = searchType;
    }

    @Override
    public void onResult(String resultListJson) {

        // searchType holds the page number that SearchManagerImpl passed in, and netAble is handed
        // on as the append flag.
        owner.fetchResultFromServer(pId, keyword, letter, searchType, netAble);
    }
}
