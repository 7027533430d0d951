/*
 * Binds one keyword chip and shows its text. Depending on canRemove, the chip gets either a remove
 * button or a click on the whole chip, and either action is reported to a parent listener with the
 * chip's card position and its own position. onBind also reports the chip being shown through the
 * same listener.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.ui.listener.EmptyLessKeywordListener

class GoodsEmptyLessKeywordHolder (itemView : View) : LogViewHolder<EmptyLessKeywordData>(itemView) {

    private var listener: EmptyLessKeywordListener? = null

    override fun bindData(item: EmptyLessKeywordData?) {
        super.bindData(item)

        if (item != null) {
            if (listener == null) {
                listener = getParentListener()
            }
            itemView.findViewById<TextView>(MenuViewIds.tvText).text = item.keyword

            itemView.findViewById<FrameLayout>(MenuViewIds.flRemove).visibility = if (item.canRemove == true) View.VISIBLE else View.GONE
            // Clearing the item listener matters because holders are recycled; a view last bound
            // to a non-removable chip would otherwise still fire onKeywordClick.
            if (item.canRemove) {
                itemView.setOnClickListener(null)
                itemView.findViewById<FrameLayout>(MenuViewIds.flRemove).setOnClickListener {
                    listener?.let { l -> l.onRemoveKeyword(item, item.cardPosition, itemPosition) }
                }
            } else {
                // The remove button's old listener is left in place here, but the button is GONE,
                // so it cannot be tapped.
                itemView.setOnClickListener {
                    listener?.onKeywordClick(item, item.cardPosition, itemPosition)
                }
            }
        }
    }

    override fun onBind() {
        super.onBind()
        if (listener == null) {
            listener = getParentListener()
        }
        listener?.onBindKeyword(data as EmptyLessKeywordData, (data as EmptyLessKeywordData).cardPosition, itemPosition)
    }

    companion object {
        val itemLayoutRes = LayoutIds.item_empty_keyword
    }
}
