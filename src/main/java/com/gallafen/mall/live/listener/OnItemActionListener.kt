package com.gallafen.mall.live.listener

/**
 * What the live search's list items report to their page: a tap and a first showing, each with the item,
 * its position and its view type.
 */
interface OnItemActionListener<T> {

    fun onItemClick(item: T?, position: Int, type: Int)

    fun onItemExposure(item: T?, position: Int, type: Int) {}
}
