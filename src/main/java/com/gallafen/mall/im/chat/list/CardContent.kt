/*
 * One text segment of a card body, and whether it begins a new line.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

@Keep
class CardContent {

    var content: String? = null
    var color: String? = null
    var wholeBlock: Boolean? = false
}
