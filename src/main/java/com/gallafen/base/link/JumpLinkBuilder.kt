package com.gallafen.base.link

import com.gallafen.common.url.UrlHelper

/** A link to open, carrying the spm of the place it was tapped. */
object JumpLinkBuilder {
    @JvmStatic
    fun build(link: String?, spm: String?): String? =
        if (link.isNullOrEmpty() || spm.isNullOrEmpty()) link else UrlHelper.appendParam(link, true, "spm", spm)
}
