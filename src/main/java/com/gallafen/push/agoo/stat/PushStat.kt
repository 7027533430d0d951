package com.gallafen.push.agoo.stat

import app.push.log.PushLogger

/** Stats of an arrived push message: received, displayed, or not displayed and why (logged by PushLogger). */
object PushStat {
    @JvmStatic
    fun statReceive(fields: Map<String, String>) = PushLogger.logReceived(fields)

    @JvmStatic
    fun statDisplay(fields: Map<String, String>) = PushLogger.logShown(fields)

    @JvmStatic
    fun statDisplayFail(fields: Map<String, String>, reason: String) = PushLogger.logNotShown(fields, reason)
}
