package com.gallafen.mall.stat

import android.content.Intent

object SpmHelper {
    @JvmField
    val instance: SpmHelper = this

    /** The spm of the home page's game card block at the position: "0" gives gcmall.home2022.gamecard.0. */
    fun getSpmC(position: String?): String = generateCurrentSpm("home2022", "gamecard", position)

    /**
     * A null part becomes 0. For example, (null, "b", "1") gives gcmall.0.b.1.
     */
    fun generateCurrentSpm(bizLogPageName: String?, block: String?, position: String?): String {
        return "gcmall.${bizLogPageName ?: 0}.${block ?: 0}.${position ?: 0}"
    }

    /** Same as generateCurrentSpm. */
    @JvmStatic
    fun generateSpm(bizLogPageName: String?, block: String?, position: String?): String =
        generateCurrentSpm(bizLogPageName, block, position)

    /** The spm of a block on the goods list page ("goods_listpage"). */
    @JvmStatic
    fun generateGoodsListSpm(block: String?, position: String?): String =
        generateCurrentSpm("goods_listpage", block, position)

    /** Hands the spm of the page the user comes from to the page the intent opens ("spm" extra). */
    @JvmStatic
    fun putPageSpm(intent: Intent, page: String?) {
        intent.putExtra("spm", generateSpm(page, "0", "0"))
    }
}
