/*
 * Applies one page result to the model: a success merges its items and advances the paging state,
 * and a failure marks the pager errored and shows a toast.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.base.entity.PagerState
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils

internal class GetVideoListResultHandler(
    private val model: BaseVodViewModel
) {

    suspend operator fun invoke(
        result: RemoteResult<VodResponse>
    ) {
        // Cleared before the type checks, so it is reset for Success, Failure and any other result
        // alike.
        model.innerLoading = false
        if (result is RemoteResult.Success) {
            val value = result.value
            val items = value.items
            Logger.i("VodViewModel getRecommendList page: <${model.pageIndex}> success, item size: ${items?.size}, hasNext: ${value.hasNextPage}")
            // Null or empty item lists skip merging but still update the paging state below.
            if (!items.isNullOrEmpty()) {
                model.mergeVodList(items)
            }
            // A null hasNextPage counts as no more pages; only true raises pageIndex by one, e.g.
            // from 3 to 4.
            if (value.hasNextPage == true) {
                model.hasNext = true
                model.pageIndex += 1
                model.pagerState.postValue(PagerState.HAS_NEXT)
            } else {
                model.hasNext = false
                model.pagerState.postValue(PagerState.NO_MORE)
            }
        }
        // A failure leaves hasNext and pageIndex unchanged.
        if (result is RemoteResult.Failure) {
            val throwable = result.throwable
            Logger.i("VodViewModel getRecommendList page: <${model.pageIndex}> error, $throwable")

            model.pagerState.postValue(PagerState.ERROR)

            // A DataException shows its own errorMessage, and any other throwable falls back to
            // its message.
            ToastUtils.show(if (throwable is DataException) {
                throwable.errorMessage
            } else {
                throwable.message
            })
        }
    }
}
