package com.gallafen.mall.stat

object SpmHelper {
    /**
     * A null part becomes 0. For example, (null, "b", "1") gives gcmall.0.b.1.
     */
    fun generateCurrentSpm(bizLogPageName: String?, block: String?, position: String?): String {
        return "gcmall.${bizLogPageName ?: 0}.${block ?: 0}.${position ?: 0}"
    }
}
