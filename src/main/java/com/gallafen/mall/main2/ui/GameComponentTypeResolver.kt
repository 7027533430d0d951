/*
 * Gives the game list's view type for a position by returning that component's own type code; the
 * position must be inside the list.
 */
package com.gallafen.mall.main2.ui

import com.gallafen.mall.main2.bean.ComponentBean
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

object GameComponentTypeResolver : ViewTypeRegistry.Resolver<ComponentBean> {
    override fun resolve(itemDatas: List<ComponentBean>, position: Int): Int {
        return itemDatas[position].type
    }
}
