/*
 * Holds one row of a message list, where itemType selects a regular item, one of two prompt rows,
 * or a divider.
 */
package com.gallafen.mall.message.ui

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class BizMessageItem(
    val title: String = "",
    var content: String = "",
    @DrawableRes val iconRes: Int = 0,
    val itemType: Int = ITEM_TYPE_ITEM,
    var unReadCount: Int = -1,
    val action: String? = null,
    var exposed: Boolean = false
) {
    companion object {
        const val ITEM_TYPE_ITEM = 1
        const val ITEM_TYPE_NOTICE_PROMPT = 2
        const val ITEM_TYPE_NETWORK_PROMPT = 3
        const val ITEM_TYPE_DIVIDER = 4
    }
}
