/*
 * Turns each RemoteResult from the like request into an OptResult for the owning
 * AddLikeCoroutine's content id, and posts it to its view model's addLikeResult.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.OptResult
import kotlinx.coroutines.flow.FlowCollector

class AddLikeResultCollector(
        private val outer: AddLikeCoroutine
) : FlowCollector<RemoteResult<Boolean>> {
    override suspend fun emit(value: RemoteResult<Boolean>) {
        if (value is RemoteResult.Success) {
            value.value
            outer.viewModel.addLikeResult.postValue(OptResult(outer.contentId, true))
        }
        if (value is RemoteResult.Failure) {
            // Only a DataException supplies its own message; any other throwable gets the fixed
            // default text, and no toast is shown on this path.
            val errorMsg = (value.throwable as? DataException)?.errorMessage ?: "点赞失败"
            outer.viewModel.addLikeResult.postValue(OptResult(outer.contentId, false, errorMsg))
        }
    }
}
