/*
 * Maps a list, null elements included, to its element count.
 */
package com.gallafen.mall.goodslist3.ui.list

import androidx.arch.core.util.Function

class ListSizeMapper : Function<List<Any?>, Int> {
    override fun apply(input: List<Any?>): Int {
        return input.size
    }

}
