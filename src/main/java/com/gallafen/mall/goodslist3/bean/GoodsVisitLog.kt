/*
 * Room entity mapped to tb_goods_visit. Each row records a goods visit with game, category and
 * goods ids plus an expiry time.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 最近访问的商品
 */
@Entity(tableName = "tb_goods_visit")
class GoodsVisitLog {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "game_id")
    var gameId: Long = 0

    @ColumnInfo(name = "category_id")
    var categoryId: Long = 0

    @ColumnInfo(name = "goods_id")
    var goodsId: String? = null

    @ColumnInfo(name = "expire_time")
    var expireTime: Long = 0

    constructor()

    /**
     * Leaves id at 0, which Room's autoGenerate treats as unset, so inserting assigns a new key.
     */
    constructor(gameId: Long, categoryId: Long, goodsId: String?, expireTime: Long) : this() {
        this.gameId = gameId
        this.categoryId = categoryId
        this.goodsId = goodsId
        this.expireTime = expireTime
    }
}
