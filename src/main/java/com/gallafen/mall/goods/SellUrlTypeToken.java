/*
 * A Gson TypeToken for SellUrl4Game; getType() returns the captured type, and the given manager is
 * kept.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.SellUrl4Game;

class SellUrlTypeToken extends TypeToken<SellUrl4Game> {
    final GoodsManagerImpl manager;

    SellUrlTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
