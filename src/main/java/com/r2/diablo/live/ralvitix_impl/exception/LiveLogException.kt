package com.r2.diablo.live.ralvitix_impl.exception

/** Why a batch of live logs could not be uploaded. */
class LiveLogException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
