package com.gallafen.lib.keyboard

/** Told the soft keyboard's height whenever it changes (0 when it is hidden). */
fun interface KeyboardHeightCallback {
    fun onHeightChanged(height: Int)
}
