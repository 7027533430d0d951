package shared.stream.app.live.base.support.backpressed

import app.modules.core.live.common.lib.backpressed.OnLiveBackPressedCallback

/** A frame's back-press handler; handleOnCancel tells whether closing the room runs it too. */
abstract class LiveBackPressedCallback(enabled: Boolean, private val handleOnCancel: Boolean) :
    OnLiveBackPressedCallback(enabled) {

    abstract fun handleBackPressed()

    override fun handleOnBackPressed() = handleBackPressed()

    override fun shouldHandleOnCancel(): Boolean = handleOnCancel

    fun cancel() = remove()
}
