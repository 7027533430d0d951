package com.gallafen.mall.goodslist3.game.bean

import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

/** StatEventBuilder.putArgIfNotEmpty (GameRecStatClient.kt) in the call form the game recommend page uses. */
fun putArgIfNotEmpty(builder: StatEventBuilder, key: String, value: String?) {
    builder.putArgIfNotEmpty(key, value)
}
