/*
 * Kept model of one category message; an unset category defaults to -1 and the time to 0.
 */
package com.gallafen.mall.message.model

import androidx.annotation.Keep

@Keep
class CategoryNewMsgItem {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var messageCategory: Int? = -1
    var ctime: Long? = 0L
}
