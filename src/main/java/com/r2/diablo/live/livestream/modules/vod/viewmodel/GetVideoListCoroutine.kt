/*
 * Requests a page of the video list and routes each DataException and each result to its handler
 * on the shared model.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch
import kotlinx.coroutines.flow.collectLatest

internal class GetVideoListCoroutine(
        private val model: BaseVodViewModel
) {
    suspend fun run() {
        model.requestVodPage().liveCatch {
            GetVideoListErrorHandler(model)(it)
        }.collectLatest {
            GetVideoListResultHandler(model)(it)
        }
    }
}
