/*
 * Wraps one chat message for display, pairing the raw message with its parsed payload of type T,
 * render flags, and optional fields for pre-sale product cards and sales order cards.
 */
package com.gallafen.mall.im.viewmodel

import androidx.annotation.Keep
import cn.gardero.im.core.entity.MessageInfo
import com.alibaba.fastjson.JSONObject

/**
 * Keep stops code shrinking from removing or renaming this class. Every property is a nullable or
 * defaulted var, so an instance can be built empty and filled field by field.
 */
@Keep
data class MessageVo<T>(
    var messageInfo: MessageInfo? = null, //消息对象
    var data: T? = null, //解析后的消息结构
    //-----UI渲染的数据---------
    var avatar: String? = null, //消息发送头像
    var isSender: Boolean = false, //为true时，为自己发送的消息
    var isShowMessageTime: Boolean = false, //显示消息时间
    //----------售前卡片信息----------
    var bizId: String? = null, //商品id
    var toUId: String? = null, //出售者用户id
    var thumbnailUrl: String? = null, //商品图片
    var extJSON: JSONObject? = null, //其他自定义的额外信息
    //---------销售订单卡片信息----------
    var subScene: String? = null, //订单的subScene
)
