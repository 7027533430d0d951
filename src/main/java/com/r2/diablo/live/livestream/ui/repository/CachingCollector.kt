/*
 * Wraps a gift-result FlowCollector so that each Success response is first stored and diffed
 * through GiftManager, then forwarded; Failure values pass straight through unchanged.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.gift.GiftResultResponse
import com.r2.diablo.live.livestream.modules.gift.download.GiftManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文件描述：FlowCollector 代理,在真正提交数据之前先将数据进行缓存或者更新
 */
class CachingCollector(private val collector: FlowCollector<RemoteResult<GiftResultResponse>>) :
    FlowCollector<RemoteResult<GiftResultResponse>> {
    override suspend fun emit(value: RemoteResult<GiftResultResponse>) {
        if (value is RemoteResult.Success) {
            val giftResultResponse = value.value
            GiftManager.instance.saveGiftResultResponse(giftResultResponse)
            GiftManager.instance.updateAndDownloadDiffLocalData(giftResultResponse)
        }
        // Forwarding comes after both GiftManager calls return, so downstream only sees a success
        // once it has been handed to the cache.
        collector.emit(value)
    }
}
