/*
 * Same as FirstChargeListTypeToken: a Gson TypeToken whose getType() gives the generic
 * List<FirstChargeBean>, with the given manager kept in a field.
 */
package com.gallafen.mall.goods;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.goods.bean.FirstChargeBean;

import java.util.List;

class FirstChargeListTypeToken2 extends TypeToken<List<FirstChargeBean>> {
    final GoodsManagerImpl manager;

    FirstChargeListTypeToken2(GoodsManagerImpl manager) {
        super();
        this.manager = manager;
    }
}
