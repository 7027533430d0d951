package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

/**
 * Kept so fastjson can map the title JSON onto these properties.
 */
@Keep
class CardTitle {

    var title: String? = null

    var color: String? = null
}
