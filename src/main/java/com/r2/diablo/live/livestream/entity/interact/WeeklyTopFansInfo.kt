package com.r2.diablo.live.livestream.entity.interact

/**
 * Every field is nullable, so unset values stay null, not zero.
 */
class WeeklyTopFansInfo {
    var userId: Long? = null //用户id
    var rankNo: Int? = null //排名
    var fansName: String? = null //用户名
    var fansAvatar: String? = null //頭像
    var fansLevel: Int? = null //用戶級別
    var scoreAdded: Int? = null //周贡献值
}
