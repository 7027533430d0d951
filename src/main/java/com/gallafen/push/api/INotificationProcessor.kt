package com.gallafen.push.api

import android.app.Notification
import com.gallafen.push.api.model.AgooMessage

/** Shows an arrived push message as a system notification; null when none is shown. */
interface INotificationProcessor {
    fun showNotification(message: AgooMessage?): Notification?
}
