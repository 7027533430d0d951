/*
 * Binds IBrowserService to BrowserService for axis lookup: each buildAxisPoint call creates a new
 * instance, named by its qualified class name.
 */
package com.gallafen.browser.api

import com.gallafen.browser.BrowserService
import com.gallafen.arch.core.axis.AxisProvider

class `IBrowserService$$AxisBinder` : AxisProvider<IBrowserService>{

    override fun buildAxisPoint(aClass: Class<IBrowserService>): IBrowserService {
        return BrowserService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.browser.BrowserService"
    }

}
