package com.r2.diablo.live.livestream.modules.gift.download

/** The outcome of loading a gift's resources. */
interface GiftResResultCallback {
    fun onComplete(resultParam: GiftResResultParam)

    fun onFail(resultParam: GiftResResultParam?, e: Exception?)
}
