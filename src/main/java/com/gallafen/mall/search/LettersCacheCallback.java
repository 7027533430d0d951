/*
 * Cache callback for one pId's letter data. Whenever the cache calls it, the letters are fetched
 * again from the server, and the value passed in is ignored.
 */
package com.gallafen.mall.search;

import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.mall.search.bean.Letters;

class LettersCacheCallback implements ICacheCallback<Letters> {
    final SearchManagerImpl owner;
    final int pId;

    LettersCacheCallback(SearchManagerImpl owner, int pId) {
        this.owner = owner;
        this.pId = pId;
    }

    @Override
    public void onResult(Letters letters) {

        owner.fetchLettersFromServer(pId);

    }
}
