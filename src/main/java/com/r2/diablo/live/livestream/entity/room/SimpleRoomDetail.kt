/*
 * Bundles simple anchor, room and live info, each nullable; toString prints only anchor and room.
 */
package com.r2.diablo.live.livestream.entity.room

class SimpleRoomDetail {
    var anchorInfo: SimpleAnchorInfo? = null
    var roomInfo: SimpleRoomInfo? = null
    var liveInfo: SimpleLiveInfo? = null

    override fun toString(): String {
        return "SimpleRoomDetail(anchorInfo=$anchorInfo, roomInfo=$roomInfo)"
    }
}
