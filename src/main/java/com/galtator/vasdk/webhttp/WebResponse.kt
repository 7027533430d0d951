/*
 * Holds a response's URL, status, text and headers, and turns them into a WebResourceResponse
 * whose body is the text encoded as UTF-8.
 */
package com.galtator.vasdk.webhttp

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceResponse

data class WebResponse(
    val url: String,
    val statusCode: Int,
    val responseText: String?,
    val headers: Map<String, Any>?
) {

    @Suppress("unused")
    val uri: Uri
        get() = Uri.parse(url)

    fun toWebResourceResponse(): WebResourceResponse {
        // A list value keeps only its first element as text, and an empty list gives an empty
        // string. Other values use toString, and null headers give an empty map.
        val responseHeaders =
            headers?.mapValues { if (it.value is List<*>) (it.value as List<*>).firstOrNull()?.toString() ?: "" else it.value.toString() }
                .orEmpty()

        // The lookup matches only the exact key Content-Type, and its whole value becomes the MIME
        // type.
        val mimeType = responseHeaders["Content-Type"] ?: "text/html"
        // For example, 200 takes the full constructor, while 302 or 700 takes the short one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusCode in 100..599 && statusCode !in 300..399) {
            WebResourceResponse(
                mimeType,
                "UTF-8",
                statusCode,
                statusCode.toString(),
                responseHeaders,
                responseText?.byteInputStream(Charsets.UTF_8)
            )
        } else {
            // Before Lollipop, or for a status code the platform does not accept, the status code and headers are dropped.
            WebResourceResponse(mimeType, "UTF-8", responseText?.byteInputStream(Charsets.UTF_8))
        }
    }
}
