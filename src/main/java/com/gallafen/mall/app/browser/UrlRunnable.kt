/*
 * Runnable that opens its url through the navigation router when run.
 */
package com.gallafen.mall.app.browser

import com.r2.diablo.arch.component.navigation.Navigation as Router

class UrlRunnable(private val url: String) : Runnable {
    override fun run() {
        Router.open(url, null)
    }
}
