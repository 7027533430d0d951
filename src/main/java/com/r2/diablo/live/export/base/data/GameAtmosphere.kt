/*
 * One bubble tip with its nullable text and nullable type, for which the companion defines
 * download (1) and subscribe (2).
 */
package com.r2.diablo.live.export.base.data

class GameAtmosphere {

    var type: Int? = null

    var bubbleTips: String? = null

    override fun toString(): String {
        return "GameAtmosphere(type=$type, bubbleTips=$bubbleTips)"
    }

    companion object {
        const val TYPE_DOWNLOAD = 1
        const val TYPE_SUBSCRIBE = 2
    }
}
