package base.app.common.image

import com.r2.diablo.arch.component.imageloader.OSSUrlOptHelper

/**
 * Addresses of picture variants on the picture store: the same picture at a lower quality or a
 * given width. Addresses off the store, or already processed, are returned as they are.
 */
object ImageFactory {

    @JvmStatic
    fun withQuality(url: String?, quality: Int): String? = process(url, "image/quality,q_$quality")

    @JvmStatic
    fun withSize(url: String?, width: Int, quality: Int): String? =
            process(url, "image/resize,w_$width/quality,q_$quality")

    private fun process(url: String?, operation: String): String? {
        if (url.isNullOrEmpty() || !OSSUrlOptHelper.isFromOSS(url) || url.contains("x-oss-process")) {
            return url
        }
        return OSSUrlOptHelper.appendParam(url, "x-oss-process", operation)
    }
}
