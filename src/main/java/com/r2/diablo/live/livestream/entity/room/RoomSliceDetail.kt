/*
 * Pairs a room's detail with a LiveGoodsInfo; both may be null.
 */
package com.r2.diablo.live.livestream.entity.room

import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo

class RoomSliceDetail {
    var roomDetail: RoomDetail? =null
    var infoOnLiveDTO: LiveGoodsInfo? = null
}
