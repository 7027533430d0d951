/*
 * Supplies a fixed header map for image requests: an accept header that ranks WebP above other
 * image types (q=0.8), plus "native-app" set to "true".
 */
package com.gallafen.mall.app.inittask

import android.app.Application
import android.content.Context
import lib.arch.library.base.component.imageloader.header.BaseImageHeaders

class ImageRequestHeaders(application: Application, context: Context) : BaseImageHeaders(context) {
    override fun getHeaders(): Map<String, String> {
        return mapOf<String, String>("accept" to "image/webp,image/*;q=0.8", "native-app" to "true")
    }
}
