/*
 * Declares checks and parsing for goods-list URLs, producing a navigation action or a bundle; both
 * parsers may return null.
 */
package com.gallafen.mall.goodslist.api

import android.os.Bundle
import androidx.annotation.Keep
import com.r2.diablo.arch.component.navigation.Navigation as Router

@Keep
interface IGoodsListService {
    fun isGoodsListUrl(url: String?): Boolean
    fun parseGoodsListAction(url: String?): Router.Action?
    fun parseGoodsListBundle(url: String?): Bundle?
}
