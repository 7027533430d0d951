/*
 * Mutable holder for tracking data about a search-history item: nullable string fields default to
 * null, num starts at 0, position starts at -1, and an optional Track is carried along.
 */
package com.gallafen.mall.goodslist3.bean

import com.gallafen.common.bean.Track

open class GoodsSearchHistoryStatBean {
    var url: String? = null
    var btnName: String? = null
    var page: String? = null
    var cardName: String? = null
    var spmUrl: String? = null
    var cid: String? = null
    var selectId: String? = null

    var pid: String? = null
    var pname: String? = null
    var cname: String? = null
    var itemName: String? = null
    var itemType: String? = null
    var queryId: String? = null
    var currentSpm: String? = null
    var num: Int = 0
    /**
     * Defaults to -1, so an unset position makes positionStr return "0"; index 2 gives "3".
     */
    var position: Int = -1

    var gameId: String? = null
    var gameName: String? = null
    var game_os: String? = null

    var track: Track? = null

    // 1-based position for display and tracking
    val positionStr: String
        get() = (position + 1).toString()
}
