/*
 * Room access to stored game server entries: insert one, replacing any row with the same key, and
 * list the servers for a game, category and client.
 */
package com.gallafen.mall.goodslist.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo

/**
 * 游戏服务器Dao
 *
 */
@Dao
interface GoodsServerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(serverItem: ServerInfo)


    /**
     * All three ids must match; Room returns an empty list when no row does.
     */
    @Query("SELECT * FROM tb_goods_server_info " +
            "WHERE game_id = :gameId AND category_id=:categoryId AND client_id=:clientId")
    fun queryServers(gameId: Long,categoryId:Long,clientId:Long): List<ServerInfo>

}
