package com.gallafen.mall.goodslist3.menu

import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO

/** Told when an option row of the hero/category menu is tapped. */
interface HeroItemListener {
    fun onItemClick(item: ConditionOptionNodeDTO?, position: Int)
}
