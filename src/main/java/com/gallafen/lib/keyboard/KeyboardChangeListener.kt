package com.gallafen.lib.keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the layout of a page's root view and reports the soft keyboard's height to the callback
 * whenever it changes: the part of the window below the visible area.
 */
class KeyboardChangeListener(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private var callback: KeyboardHeightCallback? = null
    private var lastHeight = -1

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setCallback(callback: KeyboardHeightCallback?) {
        this.callback = callback
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.rootView.height
        // Less than a sixth of the screen is the navigation bar, not a keyboard.
        val height = (screenHeight - visible.bottom).let { if (it > screenHeight / 6) it else 0 }
        if (height != lastHeight) {
            lastHeight = height
            callback?.onHeightChanged(height)
        }
    }

    fun release() {
        callback = null
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun destroy() {
        release()
    }
}
