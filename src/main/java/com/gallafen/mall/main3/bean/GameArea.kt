/*
 * Holds nullable hot and followed GameBean lists, both null by default.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class GameArea(
    var hotGameList:List<GameBean>? = null,
    var followedGameList: List<GameBean>? = null
)
