/*
 * Carries one drop-down option: postion, title, reset flag, extra text and a flag for closing the
 * tab.
 */
package com.gallafen.mall.goodslist.bean

class DropOption(
    var postion: String? = null,
    var title: String? = null,
    var isResetTab: Boolean = false,
    var ext: String? = null,
    var closeTab: Boolean = true
) {
    /**
     * Omits closeTab and always passes true for it.
     */
    constructor(
        position: String? = null,
        title: String? = null,
        isResetTab: Boolean = false,
        ext: String? = null
    ) : this(position, title, isResetTab, ext, true)
}
