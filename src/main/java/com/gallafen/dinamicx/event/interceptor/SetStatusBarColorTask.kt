package com.gallafen.dinamicx.event.interceptor

import com.gallafen.browser.api.IHybridContainer

class SetStatusBarColorTask(private val container:IHybridContainer?, private val color:String?):Runnable {
    override fun run() {
        container?.setStatusBarColor(color?.toInt() ?:0)
    }
}
