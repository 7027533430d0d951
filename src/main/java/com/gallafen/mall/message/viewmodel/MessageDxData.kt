/*
 * Wraps a MessageDxBean under data, and is parsed by SecondaryMessageViewModel's emptiness check.
 */
package com.gallafen.mall.message.viewmodel

import androidx.annotation.Keep

@Keep
class MessageDxData {
    var data: MessageDxBean? = null
}
