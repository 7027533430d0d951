package com.r2.diablo.arch.component.hradapter.model

/**
 * An entry of a multi-type list: the data a view holder binds ([list]) and its view [type].
 */
class HomeItem<T>(val list: T?, val type: Int) : TypeItem<T?> {

    val viewType: Int
        get() = type

    override fun getItemType(): Int = type

    override fun getEntry(): T? = list
}
