/*
 * Routes the page's commitVerifyTask bridge call to a StartVerifyTask run through ThreadUtils2 and
 * answers at once with success; any other path gets a false result.
 */
package com.gallafen.fastlogin

import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.browser.api.BridgeResult
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2

@BridgeHandler.ObserveMethods("commitVerifyTask")
class VMOSBridgeHandler: BridgeHandler {
    override fun execute(
        path: String?,
        paramStr: String?,
        container: IHybridContainer?
    ): BridgeResult {
        when (path) {
            "commitVerifyTask" -> {
                // Returns right after handing off the task, so the page learns the outcome later
                // through commitVerifyTaskCallback.
                ThreadUtils2.execute(StartVerifyTask(paramStr, container))
                return BridgeResult(true)
            }
        }

        return BridgeResult(false)
    }
}
