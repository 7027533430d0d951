package com.gallafen.mall.main2.ui

import shared.arch.platform.sdk.component.recycler.adapter.ViewTypeRegistry

/**
 * Each Int item is used directly as its view type.
 */
object LoadingStatusTypeResolver : ViewTypeRegistry.Resolver<Int> {
    override fun resolve(itemDatas: List<Int>, position: Int): Int {
        return itemDatas[position]
    }
}
