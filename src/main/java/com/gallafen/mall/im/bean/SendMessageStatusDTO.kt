/*
 * Mutable holder pairing a nullable status code with error text.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

/**
 * 发送消息状态
 */
@Keep
class SendMessageStatusDTO {

    var code: Int? = null

    // 错误信息
    var errorMsg: String? = null

}
