/*
 * Binds one option node into a menu row: the name text, a selection marker and the selected state
 * of the parent and text views all follow the node's isSelected flag. Row clicks go to the
 * adapter's listener, cast to HeroItemListener, with the node and its position.
 */
package com.gallafen.mall.goodslist3.menu.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.HeroItemListener

/**
 * 目录的右侧ViewHolder
 */
class CategoryRightViewHolder(itemView: View): ItemViewHolder<ConditionOptionNodeDTO>(itemView) {
	companion object {
		val itemLayoutId: Int = LayoutIds.item_hero_menu
	}

	override fun bindItem(item: ConditionOptionNodeDTO?) {
		super.bindItem(item)
		val textView = helper.getView<TextView>(MenuViewIds.textView)
		textView.apply { text = item?.name }
		// 设置状态颜色
		helper.getView<View>(MenuViewIds.view_select).visibility = if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE
		helper.getView<View>(MenuViewIds.parent).isSelected = item?.isSelected?:false
		textView.isSelected = item?.isSelected?:false
		// A listener of any other non-null type makes the cast throw when clicked.
		helper.rootView.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				(listener as HeroItemListener?)?.onItemClick(item, itemPosition)
			}

		})
	}
}
