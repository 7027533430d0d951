package app.shared.core.live.base.lib.backpress

import app.modules.core.live.common.lib.backpressed.OnLiveBackPressedCallback

/** A panel's back-press handler; handleOnCancel tells whether closing the room runs it too. */
abstract class BackPressedCallback(enabled: Boolean, private val handleOnCancel: Boolean) :
    OnLiveBackPressedCallback(enabled) {

    abstract fun onBackPressed()

    override fun handleOnBackPressed() = onBackPressed()

    override fun shouldHandleOnCancel(): Boolean = handleOnCancel
}
