/*
 * Shows an empty-result card that binds no data of its own and only reports its exposure to an
 * EmptyCardListener, when the value from c() is one; the companion supplies its layout.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.goodslist3.ui.list.EmptyCardListener

class GoodsListEmptyCardViewHolder(
    itemView: View
) : LogViewHolder<String>(itemView) {

    override fun onExposed() {
        super.onExposed()

        (c() as EmptyCardListener?)?.onEmptyCardExpose()
    }

    companion object {

        fun getLayoutId(): Int = emptyCardLayoutRes

        private val emptyCardLayoutRes = LayoutIds.goods_list_3_empty_card
    }


}
