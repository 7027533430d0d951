/*
 * Adapts a flow of RemoteResult video details into a flow of nullable VodVideoContent for
 * VodDetailFlow, and logs each outcome with its position.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.flow.FlowCollector

class VodDetailCollector(
        private val collector: FlowCollector<VodVideoContent?>,
        private val outer: VodDetailFlow
) : FlowCollector<RemoteResult<VodVideoContent>> {
    override suspend fun emit(value: RemoteResult<VodVideoContent>) {
        // Stays null unless the result is a Success, so at any nonzero position a failure reaches
        // the downstream collector as null.
        var result: VodVideoContent? = null
        if (value is RemoteResult.Success) {
            val response = value.value
            Logger.d("VodViewModel getVodDetailByContentId contentId:${response.videoContentId}, position:${outer.position} success")
            result = response
        }
        if (value is RemoteResult.Failure) {
            value.throwable.let {
                Logger.d(
                        "VodViewModel getVodDetailByContentId position:${outer.position} fail: $it"
                )
                // position 为 0 时失败向上抛出，其余位置发送 null
                if (outer.position == 0) {
                    // The throw skips the emit below, so the exception propagates out of
                    // VodDetailFlow's collect call instead.
                    throw it
                }
            }
        }
        collector.emit(result)
    }
}
