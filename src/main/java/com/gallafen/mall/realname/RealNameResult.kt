/*
 * Response holder for real-name guide info, with statuses defaulting to -1 and flags to false.
 */
package com.gallafen.mall.realname

import androidx.annotation.Keep

@Keep
class RealNameResult {
    var bindAlipay: Boolean = false

    var bindTaobao: Boolean = false

    var realNameStatus: Int = -1

    var taobaoVerifyStatus: Int = -1
}
