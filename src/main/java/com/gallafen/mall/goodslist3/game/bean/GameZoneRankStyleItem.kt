/*
 * Plain style data: three icon strings, a color string and a title, each null by default.
 */
package com.gallafen.mall.goodslist3.game.bean

data class GameZoneRankStyleItem(
    var icon1: String? = null,
    var icon2: String? = null,
    var icon3: String? = null,
    var color: String? = null,
    var title: String? = null
)
