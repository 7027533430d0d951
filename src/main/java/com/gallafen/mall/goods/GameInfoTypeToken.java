/*
 * A Gson TypeToken for GameInfo; getType() reports the captured type, and the given manager is
 * kept.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.GameInfo;

class GameInfoTypeToken extends TypeToken<GameInfo> {
    final GoodsManagerImpl manager;

    GameInfoTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
