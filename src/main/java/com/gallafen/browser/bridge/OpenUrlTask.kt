package com.gallafen.browser.bridge

import common.diablo.arch.core.navigation.router.Router

/**
 * 打开Url
 */
internal class OpenUrlTask(private val url: String) : Runnable {
    override fun run() {
        Router.navigate(url, null)
    }
}
