package com.gallafen.push.agoo.model

import app.push.track.PushMessageTracker
import com.gallafen.push.api.model.AgooMessage

/** The stat fields of a push message (the same fields PushMessageTracker gives). */
object AgooUtils {
    @JvmStatic
    fun buildStatMap(agooMessage: AgooMessage?): Map<String, String> = PushMessageTracker.create(agooMessage)
}
