/*
 * A Gson TypeToken for GoodsDetail; getType() returns the captured type, and the given manager is
 * kept.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.detail.bean.GoodsDetail;

class GoodsDetailTypeToken extends TypeToken<GoodsDetail> {
    final GoodsManagerImpl manager;

    GoodsDetailTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
