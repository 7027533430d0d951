/*
 * Maps every position in a list of server beans to item type 0, so the registry always uses its
 * one registered row layout.
 */
package com.gallafen.mall.goodslist3.menu

import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

object ItemTypeResolver: ItemTypeRegistry.ItemTypeGetter<GoodsServerBean> {
    override fun getItemType(t: MutableList<GoodsServerBean>, position: Int): Int {
        return 0
    }

}
