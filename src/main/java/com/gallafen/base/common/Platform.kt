/*
 * isGreaterThan11 is a getter that returns false on every call.
 */
package com.gallafen.base.common

object Platform {
    val isGreaterThan11: Boolean
        get() = false
}
