/*
 * Handles an error while loading a video's detail and goods: the error is always logged, but the
 * screen state is set to ERROR only for position 0.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.arch.library.base.log.Logger

internal class VodDetailZipErrorHandler(
    private val model: BaseVodViewModel,
    private val position: Int
) {

    suspend operator fun invoke(it: DataException) {
        Logger.i("VodViewModel zip detail and goods error: $it")
        if (position == 0) {
            model.stateData.postValue(StateViewModel.State.ERROR)
        }
    }
}
