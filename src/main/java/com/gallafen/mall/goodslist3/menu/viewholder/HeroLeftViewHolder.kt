/*
 * Binds the same row layout as the right-hand category holder: the name, the selected states and
 * the marker follow isSelected, and root-view clicks are forwarded to a HeroItemListener.
 */
package com.gallafen.mall.goodslist3.menu.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.HeroItemListener

class HeroLeftViewHolder(itemView: View):ItemViewHolder<ConditionOptionNodeDTO>(itemView) {
	companion object {
		val itemLayoutId: Int = LayoutIds.item_hero_menu
	}

	override fun bindItem(item: ConditionOptionNodeDTO?) {
		super.bindItem(item)
		helper.getView<TextView>(MenuViewIds.textView).apply {
			text = item?.name
			isSelected = item?.isSelected?:false
		}
		// 设置状态颜色
		helper.getView<View>(MenuViewIds.view_select).visibility = if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE
		helper.getView<View>(MenuViewIds.parent).isSelected = item?.isSelected?:false
		// The listener is replaced on every bind, so a click reports the item from the latest bind
		// and reads itemPosition at the moment of the tap.
		helper.rootView?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				(listener as HeroItemListener?)?.onItemClick(item, itemPosition)
			}

		})
	}
}
