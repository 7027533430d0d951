/*
 * Holds an anchor's ids and nicknames, all nullable, plus a test flag defaulting to false, and
 * @Keep keeps shrinking from removing it.
 */
package com.r2.diablo.live.export.base.data

import androidx.annotation.Keep

@Keep
class LiveAnchorInfoDTO {

    var bizAnchorId: String? = null

    var nickname: String? = null

    var taoNick: String? = null

    var taoUserId: Long? = null

    /**
     *　是否是内部测试主播
     */
    var testAnchor = false
}
