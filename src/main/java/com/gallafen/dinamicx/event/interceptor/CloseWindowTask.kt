/*
 * Runnable that closes the container's window; a null container does nothing.
 */
package com.gallafen.dinamicx.event.interceptor

import com.gallafen.browser.api.IHybridContainer

class CloseWindowTask(private val container: IHybridContainer?):Runnable {
    override fun run() {
       container?.closeWindow()
    }
}
