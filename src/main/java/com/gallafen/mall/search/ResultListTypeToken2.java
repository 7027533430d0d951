/*
 * Captures List<ResultItem> as the type the search result handler parses replies into.
 */
package com.gallafen.mall.search;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.search.bean.ResultItem;

import java.util.List;

class ResultListTypeToken2 extends TypeToken<List<ResultItem>> {
    final SearchManagerImpl owner;

    ResultListTypeToken2(SearchManagerImpl owner) {
        this.owner = owner;
    }
}
