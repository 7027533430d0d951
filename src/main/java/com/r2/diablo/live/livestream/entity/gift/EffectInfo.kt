/*
 * Plain gift-effect data object that fastjson can build through its no-argument constructor, with
 * constants naming effect file extensions and JSON keys.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * 礼物特效信息
 */
@Keep
class EffectInfo @JSONCreator constructor() {

    /**
     * 礼物特效 ID
     */
    var giftEffectId: Long = 0L

    /**
     *  礼物形式
     */
    var giftEffectType: Int = 0
    /**
     * 礼物特效信息
     */
    var content: String? = null

    /**
     * 具体特效版本，客户端缓存
     */
    var giftEffectVersion: Int = 0

    /**
     * Prints every field, including the full content string, so logged output grows with content
     * length.
     */
    override fun toString(): String {
        return "EffectInfo(id=$giftEffectId" +
                ", type=$giftEffectType" +
                ", content=$content" +
                ", version=$giftEffectVersion)"
    }

    companion object {
        /**
         * 图片型
         */
        const val EXTENSION_TYPE_PNG = "PNG"
        /**
         * JPEG, WEBP and APNG are further image-type extensions; all values here are upper-case.
         */
        const val EXTENSION_TYPE_JPEG = "JPEG"
        const val EXTENSION_TYPE_WEBP = "WEBP"
        const val EXTENSION_TYPE_APNG = "APNG"

        /**
         * 帧动画型
         */
        const val EXTENSION_TYPE_SVGA = "SVGA"

        /**
         * 视频型
         */
        const val EXTENSION_TYPE_MP4 = "MP4"

        // json
        const val KEY_PATH = "path"
        const val KEY_EXTENSION = "extension"
    }
}
