/*
 * Carries three identity-check flags: real-name verified, adult, and verification in progress. All
 * three default to false, and their private setters keep them read-only from outside the class.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge.dto

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator

@Keep
class RealNameInfo @JSONCreator constructor() {
    /**
     * 是否实名认证
     */
    var realName: Boolean = false
        private set
    /**
     * 是否成年了
     */
    var adult: Boolean = false
        private set
    /**
     * 是否实名进行中
     */
    var authing: Boolean = false
        private set
}
