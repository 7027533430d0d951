package app.shared.common.live.stream.image.url

/**
 * The live covers' image address for a view of a given width and quality. The app's image server serves every
 * picture at its own size, so the address stays as it is; null stays null.
 */
object CoverUrlLoader {

    @JvmStatic
    fun buildUrl(url: String?, width: Int?, quality: Int): String? = url
}
