/*
 * Holds an operation's outcome for an id: a success flag and an optional message.
 */
package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

@Keep
data class OptResult(val id: String, val isSuccess: Boolean, val msg: String? = null)
