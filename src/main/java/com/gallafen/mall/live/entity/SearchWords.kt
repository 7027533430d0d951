/*
 * Holds a nullable list of strings, three nullable id strings and a nullable next-page flag that
 * starts as false.
 */
package com.gallafen.mall.live.entity

import androidx.annotation.Keep

@Keep
class SearchWords {
    public var items: List<String>? = null
    public var recId: String? = null
    public var scenarioId: String? = null
    public var trackId: String? = null
    public var hasNextPage: Boolean? = false
}
