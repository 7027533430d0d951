/*
 * Mutable holder of URL, method, body text and headers, defaulting to empty or null.
 */
package com.galtator.vasdk.webhttp

class WebRequest(
    var url: String = "",
    var method: String = "",
    var bodyText: String? = null,
    var headers: Map<String, Any>? = null
) {
}
