/*
 * Carries a user's profile detail as a mutable bean, which IUserCenterService.getUserInfoDetail
 * delivers through its ResultBuilder. Identity, avatar and account fields are nullable and start
 * as null, while the verification and state flags start as false. @Keep stops code shrinking from
 * removing or renaming its members.
 */
package com.gallafen.mall.usercenter.api.model

import androidx.annotation.Keep

/**
 * 用户信息详情
 */
@Keep
class UserInfoDetail {

    /**
     * 用户uid
     */
    var uid: Long? = null

    /**
     * 用户昵称
     */
    var name: String? = null

    /**
     * 用户头像
     */
    var avatar: String? = null

    /**
     * 用户支付宝账户
     */
    var alipayAccountView: String? = null

    /**
     * true 表示有实名认证；false 表示没有实名认证
     */
    var realName: Boolean = false

    /**
     * true 表示已经芝麻实人认证
     */
    var newZhimaAuthState: Boolean = false

    var viewAlipayAccount: String? = null

    /** The nickname of the bound Taobao account, shown when there is no Alipay account. */
    var taobaoNickName: String? = null

    var incomeAccountUrl: String? = null

    /**
     * 用户等级名
     */
    var levelName: String? = null

    var needUpgrade: Boolean = false

    var cert: Boolean = false

    /**
     * Lists only uid, name, avatar, alipayAccountView, incomeAccountUrl and newZhimaAuthState.
     * String values are wrapped in single quotes and a null prints as null, e.g. name='null'.
     */
    override fun toString(): String {
        return "UserInfoDetail{" +
                "uid=" + uid +
                ", name='" + name +
                '\''.toString() +
                ", avatar='" + avatar +
                '\''.toString() +
                ", alipayAccountView='" + alipayAccountView +
                '\''.toString() +
                ", incomeAccountUrl='" + incomeAccountUrl +
                '\''.toString() +
                ", newZhimaAuthState=" + newZhimaAuthState +
                '}'.toString()
    }

}
