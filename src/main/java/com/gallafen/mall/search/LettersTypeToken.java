/*
 * Captures the Letters type so the letters reply can be parsed into it.
 */
package com.gallafen.mall.search;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.search.bean.Letters;

class LettersTypeToken extends TypeToken<Letters> {
    final SearchManagerImpl owner;

    LettersTypeToken(SearchManagerImpl owner) {
        this.owner = owner;
    }
}
