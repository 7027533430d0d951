package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.GoodsListItem;

import java.util.List;

/**
 * Captures the same List<GoodsListItem> type as GoodsListTypeToken does.
 */
class GoodsListTypeToken2 extends TypeToken<List<GoodsListItem>> {
    final GoodsManagerImpl manager;

    GoodsListTypeToken2(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
