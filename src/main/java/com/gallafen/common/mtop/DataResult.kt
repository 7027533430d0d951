/*
 * Generic holder whose one nullable result property starts null and is read and written directly.
 */
package com.gallafen.common.mtop

import androidx.annotation.Keep

@Keep
class DataResult<T> {
    var result: T? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }
}
