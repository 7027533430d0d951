/*
 * Binds one sort option row: the name text and the check image follow isSelected, the divider is
 * hidden on the last row, and taps report the option and its position to a SortItemListener.
 */
package com.gallafen.mall.goodslist3.menu.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.listener.SortItemListener

class SortViewHolder(itemView: View) : ItemViewHolder<GoodsSortBean>(itemView) {
	override fun bindItem(item: GoodsSortBean?) {
		super.bindItem(item)
		helper.getView<TextView>(MenuViewIds.text).apply {
			text = item?.name
			isSelected = item?.isSelected ?: false
		}
		// 设置状态颜色
		if (item?.isSelected == true) {
			helper.getView<View>(MenuViewIds.image).isVisible = true
		} else {
			helper.getView<View>(MenuViewIds.image).isVisible = false
		}

		// 处理分割线
		if (itemPosition == dataList.size - 1) {
			helper.getView<View>(MenuViewIds.divider).isVisible = false
		} else {
			helper.getView<View>(MenuViewIds.divider).isVisible = true
		}

		helper.rootView.setOnClickListener {
			(listener as SortItemListener?)?.onSortSelected(item, itemPosition)
		}
	}
}
