package com.gallafen.dinamicx.event.interceptor

import android.graphics.Color
import com.gallafen.browser.api.IHybridContainer

class SetStatusBarColorTask(private val container:IHybridContainer?, private val color:String?):Runnable {
    override fun run() {
        // A whole number is the color itself; other text is read as a color string such as "#ffffff".
        container?.setStatusBarColor(color?.let { it.toIntOrNull() ?: runCatching { Color.parseColor(it) }.getOrNull() } ?:0)
    }
}
