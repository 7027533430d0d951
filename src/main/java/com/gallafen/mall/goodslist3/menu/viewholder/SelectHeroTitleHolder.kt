/*
 * Shows a second-level title inside the filter options by writing the node's name into the title
 * view. A null node passes a null name to setText.
 */
package com.gallafen.mall.goodslist3.menu.viewholder

import android.view.View
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds

/**
 * 筛选项里面的二级标题
 */
class SelectHeroTitleHolder(itemView: View) : LogViewHolder<ConditionOptionNodeDTO>(itemView) {

    companion object {
        val layoutId: Int = LayoutIds.layout_select_hero_title
    }

    override fun bindData(dto: ConditionOptionNodeDTO?) {
        super.bindData(dto)
        helper.setText(MenuViewIds.title, dto?.name)
    }
}
