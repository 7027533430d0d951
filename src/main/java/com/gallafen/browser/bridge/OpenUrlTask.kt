/*
 * Navigates to a fixed URL with no extra arguments when run.
 */
package com.gallafen.browser.bridge

import com.r2.diablo.arch.component.navigation.Navigation as Router

/**
 * 打开Url
 */
internal class OpenUrlTask(private val url: String) : Runnable {
    override fun run() {
        Router.navigate(url, null)
    }
}
