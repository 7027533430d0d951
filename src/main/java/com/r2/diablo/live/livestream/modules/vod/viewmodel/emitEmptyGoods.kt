/*
 * Module-internal helper that emits one null into a nullable goods-update collector.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.modules.vod.entity.VodGoodsUpdate
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<VodGoodsUpdate?>.emitEmptyGoods() = emit(null)
