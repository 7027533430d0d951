/*
 * Game entry with icon, slot and recommendation fields, convertible to and from SimpleGameItem.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep
import com.gallafen.mall.onboard.api.SimpleGameItem

@Keep
data class GameBean(
    var gameId: String? = null,
    var gameName: String? = null,
    var slotId:String? = null,
    var iconUrl: String? = null,
    var itemType: String? = "recommend",
    var recId: String? = null,
    var sceneId: String? = null,
    var taskId: String? = null,
){
    fun toSimpleGameItem():SimpleGameItem{
        // Only the id, name and icon URL pass across; slotId, itemType, recId, sceneId and taskId
        // are dropped.
        return SimpleGameItem(this.gameId,this.gameName,this.iconUrl)
    }
    companion object{
        fun fromSimpleGameItem(simpleGameItem: SimpleGameItem):GameBean{
            // Fields that are not copied keep their defaults: null, with itemType staying
            // "recommend".
            val gameBean = GameBean()
            gameBean.iconUrl =simpleGameItem.iconUrl
            gameBean.gameId =simpleGameItem.gameId
            gameBean.gameName =simpleGameItem.gameName
            return gameBean
        }
    }

}
