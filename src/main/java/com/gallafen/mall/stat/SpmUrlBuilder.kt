/*
 * Rebuilds a URL from its parts, carrying its query over and adding an spm value and extra pairs.
 * The constructor sets the source url, addSpm and append store settings in fields, and build reads
 * them all to make the string. Both setters return the builder, so calls chain. An existing "spm"
 * parameter is either overwritten or kept, and one is added at the end when the URL had none.
 */
package com.gallafen.mall.stat

import android.net.Uri
import android.text.TextUtils

class SpmUrlBuilder {
    private var url: String? = null
    private var params: MutableMap<String, Any?>? = null
    private var spm: String? = null
    private var coverSpm: Boolean = false
    private var replaceInnerUrlSpm: Boolean = false

    constructor() {}

    constructor(url: String?) {
        this.url = url
    }

    /**
     * coverSpm decides whether an existing spm parameter is overwritten; replaceInnerUrlSpm makes
     * a nested "url" parameter get the same spm through a second builder.
     */
    fun addSpm(spm: String?, coverSpm: Boolean, replaceInnerUrlSpm: Boolean): SpmUrlBuilder {
        this.spm = spm
        this.coverSpm = coverSpm
        this.replaceInnerUrlSpm = replaceInnerUrlSpm
        return this
    }

    fun append(key: String, value: Any?): SpmUrlBuilder {
        if (params == null) {
            params = HashMap()
        }
        // A repeated key replaces its earlier value, since params is a map.
        params!![key] = value
        return this
    }

    fun build(): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // Only scheme, authority, path and query are carried over to the new URL.
        val parse = Uri.parse(url)
        val queryParameterNames = parse.queryParameterNames
        var hasSpm = false
        val builder: Uri.Builder = Uri.Builder()
            .scheme(parse.scheme)
            .authority(parse.authority)
            .path(parse.path)
        // The names come as a set and getQueryParameter returns the first value, so a name
        // repeated in url keeps one value.
        for (name in queryParameterNames) {
            if (SPM == name) {
                hasSpm = true
                if (coverSpm) {
                    builder.appendQueryParameter(name, spm)
                } else {
                    builder.appendQueryParameter(name, parse.getQueryParameter(name))
                }
            } else if ("url" == name && replaceInnerUrlSpm && !TextUtils.isEmpty(spm)) {
                // the nested url gets the same spm
                builder.appendQueryParameter(
                    name,
                    SpmUrlBuilder(parse.getQueryParameter(name)).addSpm(
                        spm!!, replaceInnerUrlSpm, false
                    ).build()
                )
            } else {
                builder.appendQueryParameter(name, parse.getQueryParameter(name))
            }
        }
        if (params != null) {
            // Extra pairs follow the copied ones; a null value gives an empty parameter, e.g.
            // append("a", null) yields "a=".
            for ((key, value) in params!!) {
                builder.appendQueryParameter(
                    key, value?.toString() ?: ""
                )
            }
        }
        if (!hasSpm && !TextUtils.isEmpty(spm)) {
            builder.appendQueryParameter(SPM, spm)
        }
        return builder.build().toString()
    }

    companion object {
        private val SPM: String = "spm"
    }
}
