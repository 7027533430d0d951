/*
 * Wraps a RemoteResult detail flow as a Flow of nullable VodVideoContent; each collect wraps the
 * given collector in a new VodDetailCollector, which reads position from this flow.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VodDetailFlow(
        private val flow: Flow<RemoteResult<VodVideoContent>>,
        val position: Int
) : Flow<VodVideoContent?> {
    override suspend fun collect(collector: FlowCollector<VodVideoContent?>) {
        flow.collect(
                VodDetailCollector(
                        collector,
                        this
                )
        )
    }
}
