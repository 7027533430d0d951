package com.gallafen.mall.stat

/** The url that opens a live slice from a card, carrying the card's spm (also into its inner url). */
object LiveSliceUrlBuilder {
    @JvmStatic
    fun build(sliceUrl: String?, spm: String?): String =
        SpmUrlBuilder(sliceUrl).addSpm(spm, true, true).build()
}
