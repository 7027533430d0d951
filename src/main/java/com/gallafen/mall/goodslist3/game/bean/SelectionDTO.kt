/*
 * Holds one selection block's data: a required type string plus an optional item count, title,
 * more-link, display flags and a list of SelectionItemDTO entries.
 */
package com.gallafen.mall.goodslist3.game.bean

/**
 * Every field but type defaults to null, so an instance can be built from type alone; as a data
 * class it gets equals, hashCode, toString and copy based on all these fields.
 */
data class SelectionDTO(
    /**
     * 类型
     */
    var type: String,

    /**
     * 商品数量
     */
    var itemCount: Int? = null,

    /**
     * 主标题
     */
    var mainTitle: String? = null,

    /**
     * 是否显示更多
     */
    var showMore: Boolean? = null,

    /**
     * 查看更多跳url
     */
    var moreJumpUrl: String? = null,

    /**
     * 商品是否包含更多功能
     */
    var hasAnySmartWord: Boolean? = null,

    /**
     * 商品是否显示功能
     */
    var showSmartWord: Boolean? = null,

    /**
     * 商品是否显示金额
     */
    var showPrice: Boolean? = null,

    /**
     *  商品列表
     */
    var itemList: List<SelectionItemDTO>? = null,
)
