/*
 * Pairs an optional name and description with an optional list of CoverImageInfo images.
 */
package com.gallafen.picture.api

import androidx.annotation.Keep

@Keep
class ImagesItem(
        var desc: String? = null,
        var images: List<CoverImageInfo>? = null,
        var name: String? = null)
