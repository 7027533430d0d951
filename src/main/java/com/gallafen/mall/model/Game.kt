/*
 * Holds one game record with nullable text fields; only urlLink is reassignable.
 */
package com.gallafen.mall.model

import androidx.annotation.Keep

@Keep
data class Game (
    val id: Int,
    val name: String?,
    val iconUrl: String?,
    val desc: String?,
    var urlLink: String?
)
