package com.gallafen.mall.goodslist3.menu

/**
 * Told of the choice made in a goods-list filter menu: whether only part of the list refreshes,
 * and whether the choice is applied locally.
 */
interface SelectInfoCallback<in T> {
    fun onSelected(info: T, partialRefresh: Boolean = false, localApply: Boolean = false)

    /** The same report under the name the price menu calls it by. */
    fun notifySelection(info: T, partialRefresh: Boolean = false) = onSelected(info, partialRefresh)
}
