/*
 * Adapts a flow of RemoteResult goods lists into a flow of nullable lists for VodGoodsFlow, and
 * logs each outcome with that flow's position.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.flow.FlowCollector

class GoodsInfoCollector(
        private val collector: FlowCollector<List<*>?>,
        private val outer: VodGoodsFlow
) : FlowCollector<RemoteResult<List<*>>> {
    override suspend fun emit(value: RemoteResult<List<*>>) {
        // Stays null unless the result is a Success, so a failure, or any other result type, is
        // passed downstream as null instead of being thrown.
        var result: List<*>? = null
        if (value is RemoteResult.Success) {
            val response = value.value
            Logger.d("VodViewModel getGoodsInfoByContentId position: ${outer.position} success ,response size: ${response.size}")
            result = value.value
        }
        if (value is RemoteResult.Failure) {
            value.throwable.let {
                Logger.d("VodViewModel getGoodsInfoByContentId position: ${outer.position} fail: $it")
            }
        }
        collector.emit(result)
    }
}
