package com.gallafen.mall.goodslist3.ui.list

/** Told when the empty-result card of the goods list is shown. */
interface EmptyCardListener {
    fun onEmptyCardExpose()
}
