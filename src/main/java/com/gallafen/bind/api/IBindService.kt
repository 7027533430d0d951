/*
 * Service contract that opens the change-bound-account page for a phone, reporting through the
 * listener.
 */
package com.gallafen.bind.api

import androidx.annotation.Keep

import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

@Keep
interface IBindService {
    fun enterChangeBindAccountPage(listener: IResultListener, phone: String)
}
