/*
 * Hears the end of the start, once, on the main thread.
 */
package com.gallafen.startup.api

interface IStartupCallback {
    fun startupEnd()
}
