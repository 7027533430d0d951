/*
 * Describes a game zone tag's text, colors and corner picture; the background defaults to a color
 * resource id.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep
import com.gallafen.mall.main2.R

/**
 * 游戏分区标签
 */
@Keep
class GameZoneTag {

    /**
     * 标签文本
     */
    var title: String? = null

    /**
     * 文本色
     */
    var charColor: String? = null

    /**
     * 背景色资源id
     */
    var tagBackgroundColor: Int = R.color.color_custom_tag_bg

    /**
     * 标签角标
     */
    var highlightPic: String? = null

    override fun toString(): String {
        // A null title becomes the literal text "null", so this never returns null.
        return title ?: "null"
    }
}
