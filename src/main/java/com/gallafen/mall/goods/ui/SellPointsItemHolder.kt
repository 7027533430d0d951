/*
 * View holder that shows one GoodsTag's name in the character_sellpoints TextView of the layout
 * exposed as itemLayoutId; a null tag leaves the view unchanged.
 */
package com.gallafen.mall.goods.ui

import android.view.View
import android.widget.TextView
import com.gallafen.mall.goods.api.bean.GoodsListBean.GoodsTag
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import lib.app.main.R

class SellPointsItemHolder(itemView: View) : ItemViewHolder<GoodsTag>(itemView) {
    companion object {
        val itemLayoutId: Int = R.layout.item_goods_character_sellpoints
    }

    override fun onBindItemData(data: GoodsTag?) {
        super.onBindItemData(data)
        data?.apply {
            (helper.getView<View>(R.id.character_sellpoints) as TextView?)?.apply {
                text = tagName
            }
        }
    }
}
