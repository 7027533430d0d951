package shared.mall.goods.list.game.callback

import com.gallafen.mall.goodslist3.game.bean.LiveRoomInfoDTO

/** Exposure and clicks of a live-room card in the game recommend list. */
interface LiveItemCallback {
    fun onShow(liveRoom: LiveRoomInfoDTO?, position: Int)
    fun onItemClick(liveRoom: LiveRoomInfoDTO?, position: Int)
}
