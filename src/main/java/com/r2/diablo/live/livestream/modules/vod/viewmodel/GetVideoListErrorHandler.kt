/*
 * Handles a failed page request by logging the page index, clearing the model's loading flag,
 * marking the pager as errored and toasting the exception's error message.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.base.entity.PagerState
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils

internal class GetVideoListErrorHandler(
    private val model: BaseVodViewModel
) {

    suspend operator fun invoke(it: DataException) {
        Logger.i("VodViewModel getRecommendList page: <${model.pageIndex}> error, $it")

        model.innerLoading = false
        model.pagerState.postValue(PagerState.ERROR)

        ToastUtils.show(it.errorMessage)
    }
}
