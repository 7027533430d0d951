package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.entity.RemoteResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects upstream anew; the collector receives this flow, so it can read
 * position.
 */
class VodGoodsFlow(
    private val upstream: Flow<RemoteResult<List<LiveGoodsInfo>>>,
    val position: Int
) : Flow<List<*>?> {

    // Collects the upstream through a collector bound to this flow and the downstream collector.
    override suspend fun collect(collector: FlowCollector<List<*>?>) {
        upstream.collect(GoodsInfoCollector(collector, this))
    }


}
