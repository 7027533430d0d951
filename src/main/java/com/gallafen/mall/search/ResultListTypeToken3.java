/*
 * Captures List<ResultItem> as the type the suggestion handler parses replies into.
 */
package com.gallafen.mall.search;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.search.bean.ResultItem;

import java.util.List;

class ResultListTypeToken3 extends TypeToken<List<ResultItem>> {
    final SearchManagerImpl owner;

    ResultListTypeToken3(SearchManagerImpl owner) {
        this.owner = owner;
    }
}
