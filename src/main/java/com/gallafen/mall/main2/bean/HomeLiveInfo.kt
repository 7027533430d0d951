/*
 * Pairs live data with its expand info and a position defaulting to 0.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep

@Keep
class HomeLiveInfo {
    var data: LiveInfo? = null
    var expand: LiveExpandInfo? = null
    var pos: Int = 0
}
