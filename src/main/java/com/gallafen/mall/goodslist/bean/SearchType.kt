package com.gallafen.mall.goodslist.bean

/**
 * Where a search word of the goods list came from: a chosen goods option or a typed keyword.
 */
enum class SearchType {
    GOODS_OPTION,
    KEYWORD
}
