package base.app.feature.chat.util

/** Picture addresses of chat messages as the picture viewer loads them: a scheme-less "//host/..." gets https. */
object ImageUrlUtil {

    @JvmStatic
    fun fixUrl(url: String): String = if (url.startsWith("//")) "https:$url" else url

    /** Same as fixUrl (the picture message's form). */
    @JvmStatic
    fun formatUrl(url: String): String = fixUrl(url)
}
