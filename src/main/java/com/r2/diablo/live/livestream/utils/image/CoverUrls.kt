package com.r2.diablo.live.livestream.utils.image

/**
 * Cover image urls at a display width. The image servers the app reaches here serve each picture
 * in one size, so the url is used as it is.
 */
object CoverUrls {
    @JvmStatic
    fun withWidth(url: String?, width: Int): String? = url
}
