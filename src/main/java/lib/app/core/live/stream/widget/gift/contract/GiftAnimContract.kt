package lib.app.core.live.stream.widget.gift.contract

/** What an effect-gift player tells the frame that drives it. */
interface GiftAnimContract {

    interface Listener {
        fun onGiftPlayStart()

        fun onGiftPlayError(errorType: Int, errorMsg: String?)

        fun onGiftPlayComplete()
    }
}
