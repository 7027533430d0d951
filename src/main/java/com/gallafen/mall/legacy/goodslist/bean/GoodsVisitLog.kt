/*
 * Room entity for tb_goods_visit: each row ties a goods id to a game and category, together with
 * an expiry time.
 */
package com.gallafen.mall.legacy.goodslist.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_goods_visit")
class GoodsVisitLog {

    /**
     * Left at 0, so Room assigns a new id on insert, and repeated visits become separate rows.
     */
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

    constructor(gameId: Long, categoryId: Long, goodsId: String?, expireTime: Long) {
        this.gameId = gameId
        this.categoryId = categoryId
        this.goodsId = goodsId
        this.expireTime = expireTime
    }
}
