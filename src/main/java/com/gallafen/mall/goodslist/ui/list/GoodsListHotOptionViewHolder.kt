/*
 * Binds one hot filter option as a toggleable text item, showing displayName and falling back to
 * name. Clicks and exposures are reported to the HotOptionItemListener supplied as the item
 * listener.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import android.widget.TextView
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ViewIds
import app.mall.goods.list.option.adapter.HotOptionItemListener

class GoodsListHotOptionViewHolder(itemView: View?) : LogViewHolder<GoodsHotOptionBean>(itemView) {
    override fun onBindData(bean: GoodsHotOptionBean?) {
        super.onBindData(bean)
        helper.getView<TextView>(ViewIds.textView).let { r ->
            r.text = bean?.displayName ?: bean?.name
        }
        helper.view.let { v ->
            v.isSelected = bean?.isSelected == true
        }
        // A click flips the view's selected state and copies it onto the bean before the listener
        // is told, so a later rebind restores the same state.
        helper.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                helper.view.let { r ->
                    r.isSelected = !helper.view.isSelected
                }
                bean?.let {
                    it.isSelected = helper.view.isSelected
                }
                val listener = getItemListener() as HotOptionItemListener?
                listener?.onItemClick(bean, getItemPosition())
            }
        })
    }

    /**
     * Exposure is reported with the holder's current data and position.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        val listener = getItemListener() as HotOptionItemListener?
        listener?.onItemExposed(getData() as GoodsHotOptionBean?, getItemPosition())
    }

}
