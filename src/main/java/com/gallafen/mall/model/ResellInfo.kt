/*
 * Holds a resell entry's name, description and link, each possibly null.
 */
package com.gallafen.mall.model

import androidx.annotation.Keep

@Keep
data class ResellInfo (
    val name: String?,
    val desc: String?,
    val urlLink: String?
)
