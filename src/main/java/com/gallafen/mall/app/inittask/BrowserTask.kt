/*
 * Startup task that hands a new BrowserAdapter to the browser service; the call is skipped when no
 * IBrowserService is registered.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.browser.api.IBrowserService
import com.gallafen.mall.app.browser.BrowserAdapter
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

class BrowserTask : IInitTask {
    override fun executeTask() {
        Axis.getService(IBrowserService::class.java)?.init(BrowserAdapter())
    }

    override fun taskId(): String {
        return "browser"
    }

    override fun taskPriority(): Int {
        return 1000
    }
}
