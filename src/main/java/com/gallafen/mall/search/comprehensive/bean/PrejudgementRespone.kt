/*
 * Pairs a prejudgement payload with a recid; either may be null.
 */
package com.gallafen.mall.search.comprehensive.bean

import androidx.annotation.Keep

@Keep
class  PrejudgementRespone {
    var data: PrejudgementData? = null
    var recid: String? = null
}
