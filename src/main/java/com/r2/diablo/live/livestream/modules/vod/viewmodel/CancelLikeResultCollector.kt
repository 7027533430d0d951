/*
 * Turns each RemoteResult from the cancel-like request into an OptResult for the owning
 * CancelLikeCoroutine's content id, and posts it to cancelLikeResult.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import kotlinx.coroutines.flow.FlowCollector

class CancelLikeResultCollector(
        private val outer: CancelLikeCoroutine
) : FlowCollector<RemoteResult<Boolean>> {
    override suspend fun emit(value: RemoteResult<Boolean>) {
        if (value is RemoteResult.Success) {
            value.value
            outer.viewModel.cancelLikeResult.postValue(OptResult(outer.contentId, true))
        }
        if (value is RemoteResult.Failure) {
            // Only a DataException supplies its own message; any other throwable gets the fixed
            // default text, and unlike the error handler, no toast is shown here.
            val errorMsg = (value.throwable as? DataException)?.errorMessage ?: "取消点赞失败"
            outer.viewModel.cancelLikeResult.postValue(OptResult(outer.contentId, false, errorMsg))
        }
    }
}
