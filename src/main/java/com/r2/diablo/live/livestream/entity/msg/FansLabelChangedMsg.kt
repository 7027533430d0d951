package com.r2.diablo.live.livestream.entity.msg

/**
 * @description 粉丝标签变动通知信息
 *
 */
class FansLabelChangedMsg {

    // 房间ID
    var roomId = 0L

    // 主播设置的粉丝标签
    var fansLabel: String? = null
}
