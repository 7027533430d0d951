/*
 * Cancels a like for one content id; caught errors go to CancelLikeErrorHandler and emitted
 * results go to CancelLikeResultCollector, and both post to cancelLikeResult.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch

class CancelLikeCoroutine(
        val viewModel: BaseVodViewModel,
        val contentId: String
) {
    suspend operator fun invoke() {
        viewModel.vodRepository.cancelLike(contentId).liveCatch { CancelLikeErrorHandler(this@CancelLikeCoroutine)(it) }.collect(
                CancelLikeResultCollector(
                        this
                )
        )
    }
}
