package com.r2.diablo.live.livestream.entity.event.goods

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData
import com.r2.diablo.live.livestream.entity.msg.GoodsSellBrowseMsg

/**
 * 商品图文讲解事件
 */
class GoodsBrowseEvent(val goodsMsg: GoodsSellBrowseMsg) : BaseLiveEventData<GoodsSellBrowseMsg>(goodsMsg)
