package com.gallafen.push.agoo.parser

import android.content.Intent
import com.gallafen.push.api.model.AgooMessage
import com.gallafen.push.api.model.PushData
import com.gallafen.push.api.model.PushMsg
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads a push message out of the intent a notification click hands on: "id" is the message id,
 * "source" the channel that delivered it, "body" the message JSON.
 */
object AgooMessageParser {

    @JvmStatic
    fun parseFromIntent(intent: Intent): AgooMessage {
        val message = AgooMessage()
        message.messageId = intent.getStringExtra("id")
        message.messageSource = intent.getStringExtra("source")
        val body = intent.getStringExtra("body")
        if (!body.isNullOrEmpty()) {
            message.messageBody = try {
                Gson().fromJson(body, PushMsg::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
        return message
    }

    /** The app data the message carries, or null. */
    @JvmStatic
    fun toPushData(message: AgooMessage?): PushData? = message?.internalPushData()
}
