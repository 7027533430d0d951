/*
 * Describes one hot game and converts it into a GameItem for onboarding.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep
import com.gallafen.mall.onboard.SelectedGameManager

@Keep
data class HotGameItem(
    var id: String? = null,
    var imgUrl: String? = null,
    var title: String? = null,
    var slotId: String? = "",
    var targetUrl: String? = "",
    var isInstalled: Boolean? =false
) {
    fun toGameItem(): GameItem {
        return GameItem().apply {
            gameName = this@HotGameItem.title
            gameId = this@HotGameItem.id
            slotId = this@HotGameItem.slotId
            iconUrl = this@HotGameItem.imgUrl
            targetUrl = this@HotGameItem.targetUrl
            // Only an explicit true marks it recommended; null or false give false.
            isRecommend = this@HotGameItem.isInstalled == true
            type = 3
            // Runs after gameId is set, since selection is looked up by that id.
            selected = SelectedGameManager.instance.containsGameId(gameId)
        }
    }
}
