package com.gallafen.browser.api

/**
 * What a bridge handler answers to a call from the page: whether it succeeded, and the data it
 * hands back.
 */
class BridgeResult @JvmOverloads constructor(val success: Boolean, val data: Any? = null)
