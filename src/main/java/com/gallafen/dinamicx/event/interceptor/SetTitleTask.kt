/*
 * Runnable that sets the container's title, null included, when the container exists.
 */
package com.gallafen.dinamicx.event.interceptor

import com.gallafen.browser.api.IHybridContainer

class SetTitleTask(private val container:IHybridContainer?, private val title:String?):Runnable {
    override fun run() {
       container?.setTitle(title)
    }
}
