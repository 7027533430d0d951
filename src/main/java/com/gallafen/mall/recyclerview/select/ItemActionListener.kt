package com.gallafen.mall.recyclerview.select

/**
 * Told when the user taps an item of a list in select mode; selected is the state asked for (the
 * opposite of the item's current one).
 */
interface ItemActionListener<T> {
    fun onSelect(position: Int, item: T?, selected: Boolean)
}
