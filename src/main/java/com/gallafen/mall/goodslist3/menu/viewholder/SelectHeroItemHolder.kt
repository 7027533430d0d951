/*
 * Shows one selectable option with its name, an icon loaded from iconUrl and a check image that is
 * visible only when the option is selected. Tapping it hands the option, its selection state and
 * its position to an OptionCheckListener. A null item returns before any view is touched.
 */
package com.gallafen.mall.goodslist3.menu.viewholder

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.listener.OptionCheckListener

class SelectHeroItemHolder(itemView: View) : LogViewHolder<ConditionOptionNodeDTO>(itemView) {

    companion object {
        val layoutId: Int = LayoutIds.layout_select_hero_item
    }

    override fun bindData(item: ConditionOptionNodeDTO?) {
        super.bindData(item)
        if (item == null) return

        helper.setText(MenuViewIds.textView, item.name)

        ImageHelper.loadImage(helper.getView<ImageView>(MenuViewIds.gameIcon), item.iconUrl)

        itemView.isSelected = item.isSelected
        // The flag is captured when the row is bound, so the listener gets the state before the
        // tap. For example, an unchecked option reports false when it is tapped to check it.
        val selected = item.isSelected
        helper.getView<ImageView>(MenuViewIds.select).isVisible = selected
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (listener as OptionCheckListener?)?.onItemCheck(item, selected, itemPosition)
            }
        })
    }
}
