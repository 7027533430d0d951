/*
 * Binds goods-list rows with the base binder's behaviour plus one step. After the base setup, each
 * new holder's itemView gets the tag "goodList"; a null holder or view is skipped.
 */
package com.gallafen.mall.goodslist.main

import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.SimpleItemBinder as BaseItemBinder

class GoodsListItemBinder : BaseItemBinder<GoodsListBean>() {
    override fun onViewHolderCreated(holder: ItemViewHolder<GoodsListBean>?) {
        super.onViewHolderCreated(holder)
        holder?.itemView?.tag = "goodList"
    }
}
