package com.gallafen.arch.utils.env

import android.app.Application

/**
 * What the app tells the shared modules about itself; the app overrides what it knows.
 */
abstract class AppConfigProvider(val application: Application) {
    open fun getUuid(): String? = null

    open fun getAppKey(): String? = null
}
