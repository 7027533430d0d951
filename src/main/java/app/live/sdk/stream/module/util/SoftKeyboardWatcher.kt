package app.live.sdk.stream.module.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches an activity's soft keyboard: on each layout of its window, the part of the window the
 * keyboard covers is its height; listeners hear when it opens, closes or changes height.
 */
class SoftKeyboardWatcher private constructor(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    interface OnKeyboardStateChangedListener {
        fun onKeyboardStateChanged(isShow: Boolean, height: Int)
    }

    private var rootView: View? = activity.window?.decorView
    private val listeners = ArrayList<OnKeyboardStateChangedListener>()
    private var lastHeight = 0

    init {
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: OnKeyboardStateChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun onGlobalLayout() {
        val root = rootView ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        var height = root.height - visible.bottom
        // Less than an eighth of the window is a navigation bar, not a keyboard.
        if (height < root.height / 8) height = 0
        if (height != lastHeight) {
            lastHeight = height
            listeners.toList().forEach { it.onKeyboardStateChanged(height > 0, height) }
        }
    }

    fun release() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        rootView = null
        listeners.clear()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = SoftKeyboardWatcher(activity)
    }
}
