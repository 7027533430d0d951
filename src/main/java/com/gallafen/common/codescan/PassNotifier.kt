/*
 * Runnable that hands the server-returned URL to onPullUpCheckPassed when run.
 */
package com.gallafen.common.codescan

import com.gallafen.pullup.api.CheckPullUpCallback

internal class PassNotifier(
    private val callback: CheckPullUpCallback, private val serverUrl: String
) : Runnable {
    override fun run() {
        callback.onPullUpCheckPassed(serverUrl)
    }
}
