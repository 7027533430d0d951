/*
 * Mutable holder for a card's UI width and height, both starting at zero.
 */
package com.gallafen.dinamicx.card

import androidx.annotation.Keep

/**
 * 卡片UI宽高
 */
@Keep
class DXCardUI {
    var height = 0
    var width = 0
}
