package com.gallafen.mall.api

/**
 * The app's event log as the search pages call it through Axis: custom events, clicks, page views and
 * pages coming to the foreground.
 */
interface ILegacyLogService {
    fun logEvent(action: String, args: Map<String, String>? = null, eventId: String, block: String)

    fun logClickEvent(action: String, arg1: String? = null, arg2: String? = null)

    fun logPageView(pageName: String)

    fun logForeground(pageName: String)
}
