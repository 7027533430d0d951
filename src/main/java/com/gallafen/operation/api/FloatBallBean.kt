/*
 * Holds one floating-ball entry; @Keep stops code shrinking from renaming or removing its fields.
 */
package com.gallafen.operation.api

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
    var mArgs: Map<String, Any>? = null,
    var block: String?
)
