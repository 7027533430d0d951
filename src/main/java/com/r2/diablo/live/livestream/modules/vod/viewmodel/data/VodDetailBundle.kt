package com.r2.diablo.live.livestream.modules.vod.viewmodel.data

import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent

/** A video's detail and its goods, loaded together. */
class VodDetailBundle(val videoContent: VodVideoContent?, val goodsInfoList: List<LiveGoodsInfo>?)
