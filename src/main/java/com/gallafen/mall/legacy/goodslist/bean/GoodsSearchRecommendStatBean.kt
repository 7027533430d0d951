/*
 * Extends the history tracking fields with six nullable strings, all starting null.
 */
package com.gallafen.mall.legacy.goodslist.bean

import androidx.annotation.Keep

@Keep
class GoodsSearchRecommendStatBean : GoodsSearchHistoryStatBean() {
    var pid: String? = null
    var pname: String? = null
    var cid: String? = null
    var cname: String? = null
    var game_os: String? = null
    var recid: String? = null
}
