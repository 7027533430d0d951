/*
 * Runs the callback with the receiver only when it is neither null nor empty.
 */
package com.gallafen.commonlibrary.utils

import android.text.TextUtils

fun String?.isNotEmpty(callback: (String) -> Unit) {
    if (!TextUtils.isEmpty(this)) {
        callback(this!!)
    }
}
