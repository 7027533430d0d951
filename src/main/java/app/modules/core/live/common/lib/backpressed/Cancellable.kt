package app.modules.core.live.common.lib.backpressed

/** A registration that can be taken back. */
interface Cancellable {
    fun cancel()
}
