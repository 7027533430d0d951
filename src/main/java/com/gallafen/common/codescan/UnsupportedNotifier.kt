/*
 * Runnable that reports the original URL to onPullUpCheckUnsupported when run.
 */
package com.gallafen.common.codescan

import com.gallafen.pullup.api.CheckPullUpCallback

internal class UnsupportedNotifier(
    private val callback: CheckPullUpCallback, private val url: String?
) : Runnable {
    override fun run() {
        callback.onPullUpCheckUnsupported(url)
    }
}
