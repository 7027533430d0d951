/*
 * Mutable tracking fields for a search-history click event; only positionStr is computed.
 */
package com.gallafen.mall.legacy.goodslist.bean

open class GoodsSearchHistoryStatBean {
    var spmUrl: String? = null
    var page: String? = null
    var currentSpm: String? = null
    var position: Int = -1

    val positionStr: String
        get() {
            // Turns the zero-based index into a one-based label: position 0 gives "1", and the
            // default -1 gives "0".
            return (position + 1).toString()
        }

    var cardName: String? = null
    var itemName: String? = null
    var btnName: String? = null
    var gameId: String? = null
    var gameName: String? = null
    var queryId: String? = null
    var selectId: String? = null
    var num: Int = 0
}
