/*
 * Maps one row of the Room table tb_goods_server_info, which stores server data as a JSON string
 * for a client, game and category. The full constructor derives the primary key from hashCode over
 * those three ids, so instances built from the same ids get the same id. Equality checks the same
 * three fields and ignores id and serverJson.
 */
package com.gallafen.mall.goodslist3.menu.bean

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
    var serverJson : String? = null

    /**
     * Leaves every field at its default, including id 0.
     */
    constructor()
    constructor(
            gameId: Long,
            categoryId: Long,
            clientId: Long,
            serverJson : String?
    ){
        this.gameId = gameId
        this.categoryId = categoryId
        this.clientId = clientId
        this.serverJson = serverJson
        // Must run after the fields are set. For example, clientId 1, gameId 2 and categoryId 3
        // give ((1*31)+2)*31+3 = 1026.
        this.id = hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so a subclass instance is never equal.
        if (other != null && other.javaClass == ServerInfo::class.java) {
            val tmp = other as ServerInfo
            if (this.clientId != tmp.clientId) {
                return false
            }

            if (this.gameId != tmp.gameId) {
                return false
            }

            if (this.categoryId != tmp.categoryId) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines clientId, gameId and categoryId in that order.
        return clientId.hashCode().times(31).plus(gameId.hashCode()).times(31).plus(categoryId.hashCode())
    }
}
