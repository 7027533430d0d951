package app.push

import com.gallafen.notification.api.NotifyMessage
import com.gallafen.push.api.model.AgooMessage

// The second constructor parameter is left to its default value.
internal fun AgooMessage.toNotifyMessage(): NotifyMessage =
    NotifyMessage(
        messageId ?: "",
        title = title,
        content = message,
        iconUrl = internalPushData()?.imgUrl ?: "",
        navigationUrl = internalPushData()?.navigationUrl ?: "",
        messageSource = messageSource ?: "",
        bizType = bizType ?: "",
        extension = internalPushData()?.extension
    )
