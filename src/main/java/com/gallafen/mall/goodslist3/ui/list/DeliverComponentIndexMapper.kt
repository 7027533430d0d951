/*
 * Converts a component list into the positions of its entries whose type is "8".
 */
package com.gallafen.mall.goodslist3.ui.list

import androidx.arch.core.util.Function
import com.gallafen.mall.goodslist3.bean.GoodsDeliverComponent

class DeliverComponentIndexMapper : Function<List<GoodsDeliverComponent>, List<Int>> {
    override fun apply(list: List<GoodsDeliverComponent>): List<Int> {
        // Pairs each item with its index before filtering, so types ["1","8","8"] give [1, 2].
        return list.mapIndexed { index, goodsDeliverComponent ->
            index to goodsDeliverComponent
        }.filter {
            it.second.type == "8"
        }.map {
            it.first
        }
    }

}
