/*
 * Handles an error caught while cancelling a like: it posts a failed OptResult carrying the
 * exception's message to cancelLikeResult, then shows that same message as a toast.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import app.util.ToastUtils

class CancelLikeErrorHandler(
        private val outer: CancelLikeCoroutine
) {
    suspend operator fun invoke(it: DataException) {
        outer.viewModel.cancelLikeResult.postValue(
                OptResult(outer.contentId, false, it.errorMessage)
        )
        ToastUtils.showShort(it.errorMessage)
    }
}
