package com.gallafen.mall.message

import com.gallafen.notification.api.NotifyMessage
import com.gallafen.push.api.model.AgooMessage

/** The notification a push message shows: its id, title, text, link, source and business type. */
fun AgooMessage.toNotifyMessage(): NotifyMessage = NotifyMessage(
    messageId = messageId ?: "",
    title = title,
    content = message,
    navigationUrl = navigationUri?.toString(),
    messageSource = messageSource ?: "",
    bizType = bizType ?: ""
)
