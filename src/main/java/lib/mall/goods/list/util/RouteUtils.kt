package lib.mall.goods.list.util

import android.net.Uri

object RouteUtils {
    /** True for the app's own page links (https://com.gallafen.mall/open?pageType=...), which open a native page. */
    @JvmStatic
    fun isNativeRoute(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        return uri.host == "com.gallafen.mall" && uri.pathSegments.firstOrNull() == "open"
    }
}
