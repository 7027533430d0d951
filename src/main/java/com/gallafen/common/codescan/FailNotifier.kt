/*
 * Runnable that delivers a failed check, with the original URL, error code and message, to the
 * callback when run.
 */
package com.gallafen.common.codescan

import com.gallafen.pullup.api.CheckPullUpCallback

internal class FailNotifier(
    private val callback: CheckPullUpCallback, private val url: String?, private val errorCode: String?, private val errorMessage: String?
) : Runnable {
    override fun run() {
        callback.onPullUpCheckFailed(url, errorCode, errorMessage)
    }
}
