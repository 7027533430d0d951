/*
 * Maps goods-card variants to the numeric codes 1, 2 and 10, each with a description.
 */
package com.gallafen.mall.goodslist3

enum class DeliverCompSubType(val type: Int, val desc: String) {
    GOODS_CARD_NORMAL(1, "普通卡片"),
    GOODS_CARD_OF_CHARACTER(2, "角色交易商品卡片"),
    GOODS_CARD_OF_TENCENT(10, "腾讯游戏商品卡片");

    companion object
}
