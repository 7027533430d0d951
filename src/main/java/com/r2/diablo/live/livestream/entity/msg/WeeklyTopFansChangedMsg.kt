package com.r2.diablo.live.livestream.entity.msg

import com.r2.diablo.base.eventbus.core.LiveEvent
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansInfo

/**
 * @description 本周贡献榜粉丝信息变动广播
 *
 */
class WeeklyTopFansChangedMsg : LiveEvent {
    // 榜单变动信息数据集合
    var rankingData: List<WeeklyTopFansInfo>? = null
}
