package lib.arch.library.base.component.imageloader.header

import android.content.Context

/** The headers sent with each image request. */
abstract class BaseImageHeaders(val context: Context) {
    abstract fun getHeaders(): Map<String, String>
}
