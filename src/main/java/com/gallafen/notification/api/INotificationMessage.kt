package com.gallafen.notification.api

import android.net.Uri

/** What a notification shows: title, text, and the page its tap opens. */
interface INotificationMessage {
    val title: String
    val message: String
    val navigationUri: Uri?
}
