package com.gallafen.browser.api

/**
 * Handles the js bridge calls named in its [ObserveMethods]: each call gives the action name, its
 * data (json text) and the web container it came from.
 */
interface BridgeHandler {

    fun execute(action: String?, data: String?, bridgeContainer: IHybridContainer?): BridgeResult

    /** The bridge actions a handler class answers. */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ObserveMethods(vararg val value: String)
}
