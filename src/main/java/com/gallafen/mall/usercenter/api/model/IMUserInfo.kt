/*
 * Holds a user's basic profile for IM as nullable strings that stay null until set; @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.gallafen.mall.usercenter.api.model

import androidx.annotation.Keep

/**
 * IM 用户信息
 */
@Keep
class IMUserInfo {
    var uid: String? = null
    /**
     * 名字
     */
    var name: String? = null
    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * 用户个人简介
     */
    var intro: String? = null

    /**
     * 自由扩展的信息
     */
    var extInfo: String? = null
}
