/*
 * Tags every goods row view it creates with "goodList". GameRecommendFragment attaches it to the
 * plain goods type 8.
 */
package com.gallafen.mall.goodslist3.game

import com.r2.diablo.arch.component.hradapter.viewholder.SimpleItemBinder
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class GoodsItemTagCallback : SimpleItemBinder<GoodsListBean>() {
    override fun onViewHolderCreated(holder: ItemViewHolder<GoodsListBean>?) {
        super.onViewHolderCreated(holder)
        holder?.itemView?.tag = "goodList"
    }
}
