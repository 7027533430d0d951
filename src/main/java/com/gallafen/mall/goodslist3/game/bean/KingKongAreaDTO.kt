/*
 * Mutable holder for one area entry: badge text, slot, image and its size, target URL and title.
 */
package com.gallafen.mall.goodslist3.game.bean

/**
 * All defaults are null, so a no-argument constructor exists.
 */
data class KingKongAreaDTO (
        /**
         * 角标文案
         */
        var corner: String? = null,
        /**
         * 资源位
         */
        var slotId: String? = null,
        var homeVersion: Int? = null,
        var id: Long? = null,
        var imgUrl: String? = null,
        var targetUrl: String? = null,
        var title: String? = null,
        var imgWidth: Int? = null,
        var imgHeight: Int? = null
)
