/*
 * One live tab, as returned inside LiveTabResult: its title and id.
 */
package com.gallafen.mall.live.entity

import androidx.annotation.Keep

@Keep
class LiveTabItem {
    var title: String? = null
    var id: Int? = 0
}
