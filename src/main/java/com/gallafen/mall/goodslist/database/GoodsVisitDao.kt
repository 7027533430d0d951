/*
 * Room access to goods visit records: insert one, replacing a clash, read a game's unexpired
 * records and delete the expired ones.
 */
package com.gallafen.mall.goodslist.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gallafen.mall.goodslist3.bean.GoodsVisitLog

/**
 * 商品访问记录Dao
 *
 */
@Dao
interface GoodsVisitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: GoodsVisitLog)

    /**
     * Both comparisons are strict: a row with expire_time 1000, checked at time 1000, is neither
     * returned here nor deleted below.
     */
    @Query("SELECT * FROM tb_goods_visit WHERE game_id = :gameId AND expire_time > :time")
    fun getAllValidData(gameId: Long, time: Long) : List<GoodsVisitLog>

    /**
     * 清洗本地数据库过期数据
     */
    @Query("DELETE FROM tb_goods_visit WHERE expire_time < :time")
    fun deleteAllInvalidData(time: Long);
}
