package com.gallafen.mall.goodslist.callback

/** Lets the goods list's search bar leave the page (its back button). */
interface NavigationCallback {
    fun goBack()
}
