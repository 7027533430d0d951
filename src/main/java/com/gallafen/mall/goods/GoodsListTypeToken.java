package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.GoodsListItem;

import java.util.List;

/**
 * Subclassing captures List<GoodsListItem>, so getType() returns it despite erasure.
 */
class GoodsListTypeToken extends TypeToken<List<GoodsListItem>> {
    final GoodsManagerImpl manager;

    GoodsListTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
