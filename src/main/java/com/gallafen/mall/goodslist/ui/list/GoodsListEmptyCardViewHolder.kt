/*
 * Empty-card row with no binding of its own; each time it is attached to the window it reports an
 * exposure through the listener cast to EmptyCardListener.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.goodslist3.ui.list.EmptyCardListener

class GoodsListEmptyCardViewHolder constructor(itemView: View) : LogViewHolder<String?>(itemView) {
  override fun onViewAttachedToWindow() {
    super.onViewAttachedToWindow()
    (listener as EmptyCardListener?)?.onEmptyCardExpose()
  }

  companion object {
    val layoutId = LayoutIds.goods_list_empty_card
  }
}
