/*
 * A list cell shown for a category with few or no goods. It displays a prompt and a jump prompt.
 * Each onBind with non-null data is reported to the EmptyCategoryListener through onShow. Button
 * clicks are forwarded to onJumpClick with the bound data and the current position. The listener
 * is taken from the item listener by whichever of onBind or bind runs first, and it is then
 * cached.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.ui.item.EmptyCategoryListener
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.mall.goodslist3.bean.EmptyLessCategoryData
import com.gallafen.base.uikit.widget.LogViewHolder

class GoodsEmptyLessCategoryHolder(itemView: View) : LogViewHolder<EmptyLessCategoryData>(itemView) {
    /**
     * The lookup is repeated while this is null, so a listener attached later is still picked up.
     */
    private var listener: EmptyCategoryListener? = null
    override fun onBind() {
        super.onBind()
        if (listener == null) {
            listener = getItemListener() as EmptyCategoryListener?
        }
        val data = getItemData()
        if (data != null) {
            listener?.onShow(data, getItemPosition())
        }
    }

    override fun bind(data: EmptyLessCategoryData?) {
        super.bind(data)
        data?.let {
            if (null == listener) {
                listener = getItemListener() as EmptyCategoryListener?
            }
            var prompt = it.prompt
            var jumpPrompt = it.jumpPrompt
            // LinkMovementMethod lets links inside the prompt text respond to taps.
            itemView.findViewById<TextView>(MenuViewIds.tvPrompt).movementMethod = LinkMovementMethod.getInstance()
            itemView.findViewById<TextView>(MenuViewIds.tvPrompt).setText(prompt)
            itemView.findViewById<TextView>(MenuViewIds.tvCategoryPrompt).setText(jumpPrompt)

            // Each bind replaces the click handler. The handler holds the data from that bind, but
            // the position is read at click time.
            itemView.findViewById<ButtonView>(MenuViewIds.tvClickPrompt).setOnClickListener { _ ->
                listener?.onJumpClick(it, getItemPosition())
            }
        }
    }

    companion object {
        val layoutRes = LayoutIds.item_empty_category
    }
}
