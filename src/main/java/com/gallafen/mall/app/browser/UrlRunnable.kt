package com.gallafen.mall.app.browser

import lib.framework.platform.sdk.navigation.router.Router

class UrlRunnable(private val url: String) : Runnable {
    override fun run() {
        Router.open(url, null)
    }
}
