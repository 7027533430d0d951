/*
 * Sends a single null value downstream to a collector of nullable goods updates.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.modules.vod.entity.VodGoodsUpdate
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<VodGoodsUpdate?>.emitEmptyContent() = emit(null)
