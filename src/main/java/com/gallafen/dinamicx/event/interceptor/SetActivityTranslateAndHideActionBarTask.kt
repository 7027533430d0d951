/*
 * Runnable that passes true to the combined translate-and-hide call only for the exact string
 * "true", and false for anything else.
 */
package com.gallafen.dinamicx.event.interceptor

import com.gallafen.browser.api.IHybridContainer

class SetActivityTranslateAndHideActionBarTask(private val container:IHybridContainer?, private val value:String?):Runnable {
    override fun run() {
        container?.setActivityTranslateAndHideActionBar("true" == value)
    }
}
