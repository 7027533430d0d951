/*
 * Gathers a room's interaction data into one mutable holder that fastjson can serialize whole.
 * Reference fields start null, the flag false and the status 0.
 */
package com.r2.diablo.live.livestream.entity.interact

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.live.livestream.entity.game.SimpleGameInfo
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail
import com.r2.diablo.live.livestream.entity.wish.WishInfo
import com.r2.diablo.live.livestream.entity.gift.WishPoolNoticeInfo

class RoomInteractInfo {

    var id: Long = 0L //房间id

    /** The wish pool now running in the room, if any. */
    var giftWishPoolIngInfo: WishPoolNoticeInfo? = null

    var liveAnchorGroupBizInfo: GroupInfo? = null //群信息

    var shareInfo: ShareInfo? = null //分享配置信息

    /**
     * Kept as a raw fastjson JSONObject, so no type here checks its keys.
     */
    var brivoViaSimpleInfo: JSONObject? = null //导量数据信息

    var anchorRanking: AnchorRankingInfo? = null //主播排名信息

    var liveSellGoodsInfo: LiveSellGoodsInfo? = null //直播间带货id及直播间可售卖的商品id列表信息

    @JvmField
    var mikeEnabled = false//在线运营申请 开/关

    @JvmField
    var estimateStatus = 0//轻估价状态

    @JvmField
    var itemBaseInfoOnLiveInfo: LiveGoodsInfo? = null //商品详情列表

    @JvmField
    var programmeListInfo: LiveProgramDetail? = null //节目单信息

    var simpleGameInfo: SimpleGameInfo? = null //简易游戏信息

    var wishProgressInfoList: List<WishInfo>? = null //心愿单进度

    fun toJsonString(): String {
        return JSON.toJSONString(this)
    }
}
