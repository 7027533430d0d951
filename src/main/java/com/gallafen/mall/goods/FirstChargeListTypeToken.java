/*
 * A Gson TypeToken subclass whose getType() yields the full generic List<FirstChargeBean>, which a
 * plain class literal cannot express; it also keeps the given manager.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.FirstChargeBean;

import java.util.List;

class FirstChargeListTypeToken extends TypeToken<List<FirstChargeBean>> {
    final GoodsManagerImpl manager;

    FirstChargeListTypeToken(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
