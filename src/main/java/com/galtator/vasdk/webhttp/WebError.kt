/*
 * Pairs a URL with a nullable, mutable message; uri parses it on every read.
 */
package com.galtator.vasdk.webhttp

import android.net.Uri

data class WebError(
    val url: String,
    var message: String?
) {

    @Suppress("unused")
    val uri: Uri
        get() = Uri.parse(url)
}
