/*
 * A Gson TypeToken for GoodsStatus; getType() returns the captured type, and the given manager is
 * kept.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.detail.bean.GoodsStatus;

class GoodsStatusTypeToken extends TypeToken<GoodsStatus> {
    final GoodsManagerImpl manager;

    GoodsStatusTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
