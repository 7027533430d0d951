package app.modules.core.live.common.lib.backpressed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A back-press handler of the live room's back-press dispatcher: while enabled, the last one added
 * takes a back press. remove() takes it out of every dispatcher it was added to.
 */
abstract class OnLiveBackPressedCallback(enabled: Boolean) {
    var isEnabled: Boolean = enabled

    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    abstract fun handleOnBackPressed()

    /** Whether closing the room also runs this handler, as a back press would. */
    open fun shouldHandleOnCancel(): Boolean = false

    fun remove() {
        for (cancellable in cancellables) {
            cancellable.cancel()
        }
    }

    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
