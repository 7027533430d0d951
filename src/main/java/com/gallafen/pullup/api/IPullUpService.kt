package com.gallafen.pullup.api

import androidx.lifecycle.LifecycleOwner

/**
 * Checks with the server whether a scanned or pulled-up url may be opened; type names where the
 * url came from.
 */
interface IPullUpService {
    fun checkPullUpUrl(url: String?, lifecycleOwner: LifecycleOwner, type: String, callback: CheckPullUpCallback)
}
