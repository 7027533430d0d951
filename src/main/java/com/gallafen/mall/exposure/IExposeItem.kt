package com.gallafen.mall.exposure

/** A list row that reports its own exposure when it is shown. */
interface IExposeItem<T> {
    fun onExpose()
}
