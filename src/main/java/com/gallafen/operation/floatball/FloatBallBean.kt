/*
 * Holds one floating ball entry, with every field nullable and no defaults.
 */
package com.gallafen.operation.floatball

import androidx.annotation.Keep

@Keep
data class FloatBallBean(
    val id: String?,
    val position: String?,
    val imgUrl: String?,
    val targetUrl: String?,
    val title: String?,
    val davinciId: String?,
    val davinciName: String?,
)
