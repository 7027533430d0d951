/*
 * Runnable that sets translate mode; only the exact, case-sensitive string "true" enables it.
 */
package com.gallafen.dinamicx.event.interceptor

import com.gallafen.browser.api.IHybridContainer

class SetActivityTranslateTask(private val container:IHybridContainer?, private val value:String?):Runnable {
    override fun run() {
      container?.setActivityTranslate("true" == value)
    }
}
