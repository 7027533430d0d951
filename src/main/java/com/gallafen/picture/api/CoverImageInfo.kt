/*
 * Holds an optional thumbnail string and url string for one cover image.
 */
package com.gallafen.picture.api

import androidx.annotation.Keep

@Keep
class CoverImageInfo(
        var thumbnail: String? = null,
        var url: String? = null)
