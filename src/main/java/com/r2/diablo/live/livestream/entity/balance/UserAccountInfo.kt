/*
 * User balance, defaulting to zero, with two nullable page URLs.
 */
package com.r2.diablo.live.livestream.entity.balance

/**
 * #描述 用户资产信息
 *
 */
class UserAccountInfo {

    var amount: Long = 0
    var helpPageUrl: String? = null
    var kfPageUrl: String? = null
}
