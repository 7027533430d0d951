package com.image.loader.util

/** Image uris of the image loader: a file on this device becomes a file:// uri the image views load. */
object ImageUriUtil {

    @JvmStatic
    fun fromLocalPath(path: String?): String? =
        if (path.isNullOrEmpty()) null else if (path.startsWith("file://")) path else "file://$path"
}
