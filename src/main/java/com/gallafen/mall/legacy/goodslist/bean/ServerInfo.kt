/*
 * Room entity for tb_goods_server_info that caches a server JSON string per client, game and
 * category. Its id is computed from those three values, so saving the same triple again targets
 * the same row.
 */
package com.gallafen.mall.legacy.goodslist.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_goods_server_info")
class ServerInfo {

    @PrimaryKey(autoGenerate = false)
    var id: Int = 0

    @ColumnInfo(name = "game_id")
    var gameId: Long = 0

    @ColumnInfo(name = "category_id")
    var categoryId: Long = 0

    @ColumnInfo(name = "client_id")
    var clientId: Long = 0

    @ColumnInfo(name = "server_json")
    var serverJson: String? = null

    constructor()

    /**
     * The three identifying fields are set before the id is taken from hashCode(); serverJson
     * plays no part in it.
     */
    constructor(gameId: Long, categoryId: Long, clientId: Long, serverJson: String?) {
        this.gameId = gameId
        this.categoryId = categoryId
        this.clientId = clientId
        this.serverJson = serverJson
        // Primary key is derived from the identifying fields
        id = hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ServerInfo

        if (clientId != other.clientId) return false
        if (gameId != other.gameId) return false
        if (categoryId != other.categoryId) return false

        return true
    }

    /**
     * Example: clientId 1, gameId 2 and categoryId 3 give 1, then 31*1+2 = 33, then 31*33+3 =
     * 1026.
     */
    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + categoryId.hashCode()
        return result
    }


}
