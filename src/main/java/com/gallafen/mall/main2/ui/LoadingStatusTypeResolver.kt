/*
 * Uses each integer in the status list directly as its view type, so the list holds only type
 * codes.
 */
package com.gallafen.mall.main2.ui

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

object LoadingStatusTypeResolver : ViewTypeRegistry.Resolver<Int> {
    override fun resolve(itemDatas: List<Int>, position: Int): Int {
        return itemDatas[position]
    }
}
