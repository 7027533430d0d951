/*
 * Likes one content id through the view model's repository and reports each outcome as an
 * OptResult posted to addLikeResult.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import app.util.ToastUtils

class AddLikeCoroutine(
        val viewModel: BaseVodViewModel,
        val contentId: String
) {
    suspend operator fun invoke() {
        // Errors caught here post a failed result and show a toast; emitted values go to
        // AddLikeResultCollector.
        viewModel.vodRepository.addLike(contentId).liveCatch {
            viewModel.addLikeResult.postValue(OptResult(contentId, false, it.errorMessage))
            ToastUtils.showShort(it.errorMessage)
        }.collect(
                AddLikeResultCollector(
                        this
                )
        )
    }
}
