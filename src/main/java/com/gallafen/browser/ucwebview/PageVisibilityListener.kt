package com.gallafen.browser.ucwebview

/** The page that hosts a UC web view: told how the loading page goes and what it is titled. */
interface PageVisibilityListener {
    fun onWebViewClientPageStart(url: String?)

    /** The page has drawn its first content. */
    fun onWebViewClientPageVisible(url: String?)

    fun onWebViewClientPageFinished(url: String?)

    fun onWebViewClientPageFailed(url: String?, code: Int, message: String?, type: String)

    fun onReceivedTitle(title: String?)
}
