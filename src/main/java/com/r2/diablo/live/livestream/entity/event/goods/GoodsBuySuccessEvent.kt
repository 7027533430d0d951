package com.r2.diablo.live.livestream.entity.event.goods

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData
import com.r2.diablo.live.livestream.entity.msg.GoodsSellBrowseMsg

/**
 * 下单成功事件
 */
class GoodsBuySuccessEvent(val goodsMsg: GoodsSellBrowseMsg) : BaseLiveEventData<GoodsSellBrowseMsg>(goodsMsg)
