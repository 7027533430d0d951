/*
 * Logs a goods lookup error with its list position, then emits it downstream as a
 * RemoteResult.Failure, so collectors receive the error as a value rather than an exception.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<RemoteResult<List<LiveGoodsInfo>>>.emitGoodsFailure(
    position: Int,
    e: DataException
) {
    Logger.debug("VodViewModel getGoodsInfoByContentId position: $position error: $e")
    Logger.error(e)
    emit(RemoteResult.Failure(e))
}
